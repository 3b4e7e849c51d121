package com.zallaro.group.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the message list hides the keyboard.
 */
class ChatListTouchListener implements View.OnTouchListener {
    private final ChatActivity activity;

    ChatListTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
