/*
 * Passes the credentials chosen in the chat choice dialog to the fragment's chat sign-in with user
 * type 1, which opens MainChatActivity after a successful login.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class ChatEntryChoiceListener implements ChatChoiceDialog.OnLoginListener {
    private final StudentManagementFragment fragment;

    ChatEntryChoiceListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogin(String user, String password) {
        fragment.loginChat(user, password, 1);
    }
}
