/*
 * Tapping the offline placeholder on the contacts screen calls loadContacts again, with nothing
 * reset first.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

import com.zallaro.group.widget.StateView;

class ContactOfflineListener implements StateView.OfflineClickListener {
    private final ContactFragment fragment;

    ContactOfflineListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadContacts();
    }
}
