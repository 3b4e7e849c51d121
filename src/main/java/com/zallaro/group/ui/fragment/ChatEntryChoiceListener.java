package com.zallaro.group.ui.fragment;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class ChatEntryChoiceListener implements ChatChoiceDialog.OnGoToBroadListener {
    private final StudentManagementFragment fragment;

    ChatEntryChoiceListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gotoSelect(String user, String password) {
        fragment.loginChat(user, password, 1);
    }
}
