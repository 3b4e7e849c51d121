/*
 * Passes the user name and password entered in the chat choice dialog to HomeActivity's chat
 * sign-in.
 */
package com.zallaro.group.ui;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class ChatDialogCallback implements ChatChoiceDialog.OnLoginListener {
    private final HomeActivity activity;

    ChatDialogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(String user, String password) {
        activity.loginIm(user, password);
    }
}
