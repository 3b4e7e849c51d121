/*
 * Opens ChatActivity for the tapped contact, passing its chat id as userId and its nickname as
 * userName.
 */
package com.zallaro.group.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallaro.greendao.User;
import com.zallaro.group.ui.ChatActivity;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final ContactFragment fragment;

    ContactItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's items must be User objects, or this cast throws.
        User user = (User) parent.getItemAtPosition(position);
        fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class)
                .putExtra("userId", user.getHxid()).putExtra("userName", user.getNickName()));
    }
}
