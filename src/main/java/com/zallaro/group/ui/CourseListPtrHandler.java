/*
 * Pulling down the course list calls loadCourseList(false), which asks CourseListActivity for the
 * first page again rather than the next one.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class CourseListPtrHandler extends PtrDefaultHandler {
    private final CourseListActivity activity;

    CourseListPtrHandler(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadCourseList(false);
    }
}
