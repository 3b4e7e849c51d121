package com.zallaro.group.ui.fragment;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class AddStudentChoiceListener implements ChatChoiceDialog.OnGoToBroadListener {
    private final StudentManagementFragment fragment;

    AddStudentChoiceListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gotoSelect(String user, String password) {
        fragment.loginChat(user, password, 2);
    }
}
