package com.zallaro.group.ui.fragment;

import android.view.View;

/**
 * The filter's first choice: the conversations with the students.
 */
class FirstItemClickListener implements View.OnClickListener {
    private final StudentManagementFragment fragment;

    FirstItemClickListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
        fragment.showChatEntry();
    }
}
