/*
 * Answers a pull-to-refresh on the student detail screen by loading the profile again; the frame
 * argument is not used.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class StudentDetailPtrHandler extends PtrDefaultHandler {
    private final StudentDetailActivity activity;

    StudentDetailPtrHandler(StudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadStudentInfo();
    }
}
