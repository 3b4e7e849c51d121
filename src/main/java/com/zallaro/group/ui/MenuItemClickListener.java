/*
 * Handles a menu choice on the chat screen by opening one of two screens.
 */
package com.zallaro.group.ui;

import android.content.Intent;

import com.zallaro.group.widget.MenuDialog;

class MenuItemClickListener implements MenuDialog.OnMenuItemClickListener {
    private final MainChatActivity activity;

    MenuItemClickListener(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int which) {
        // Only the NOTICE value opens StudentCourseActivity. Every other value opens
        // BlackUserActivity.
        Class<?> screen = which == MenuDialog.NOTICE ? StudentCourseActivity.class : BlackUserActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
