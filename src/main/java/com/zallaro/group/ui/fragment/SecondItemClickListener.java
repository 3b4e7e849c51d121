/*
 * Closes the filter popup, then starts the student list's pull-to-refresh to show all the students
 * again.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

/**
 * The filter's second choice: all the students again.
 */
class SecondItemClickListener implements View.OnClickListener {
    private final StudentManagementFragment fragment;

    SecondItemClickListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
        fragment.refreshLayout.autoRefresh();
    }
}
