/*
 * Starts a course reload whenever the pull-to-refresh layout begins a refresh, by passing the pull
 * straight to the fragment's loadCourses.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class CoursePtrHandler extends PtrDefaultHandler {
    private final StudentCourseFragmnet fragment;

    CoursePtrHandler(StudentCourseFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadCourses();
    }
}
