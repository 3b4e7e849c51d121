/*
 * Passes the credentials chosen in the chat choice dialog to the fragment's chat sign-in with user
 * type 2, which ChatLoginCallback turns into opening StudentCourseActivity.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class AddStudentChoiceListener implements ChatChoiceDialog.OnLoginListener {
    private final StudentManagementFragment fragment;

    AddStudentChoiceListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogin(String user, String password) {
        fragment.loginChat(user, password, 2);
    }
}
