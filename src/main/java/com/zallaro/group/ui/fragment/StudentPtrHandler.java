/*
 * Reloads the student list from page 1 on pull-to-refresh; with pageNo at 1, the callback clears
 * the old list before it adds the new one.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class StudentPtrHandler extends PtrDefaultHandler {
    private final StudentManagementFragment fragment;

    StudentPtrHandler(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.pageNo = 1;
        fragment.loadStudents();
    }
}
