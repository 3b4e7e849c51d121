/*
 * Closes the chat screen when the back view is tapped, with no further checks.
 */
package com.zallaro.group.ui;

import android.view.View;

class TabBackClickListener implements View.OnClickListener {
    private final MainChatActivity activity;

    TabBackClickListener(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
