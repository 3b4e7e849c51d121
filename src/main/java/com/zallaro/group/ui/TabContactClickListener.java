/*
 * Opens the chat screen's menu when the view is tapped; all menu logic lives in showMenu.
 */
package com.zallaro.group.ui;

import android.view.View;

class TabContactClickListener implements View.OnClickListener {
    private final MainChatActivity activity;

    TabContactClickListener(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
