/*
 * Loading more at the bottom of the course list calls loadCourseList(true), which asks for the
 * selected subject's next page instead of the first.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class CourseLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final CourseListActivity activity;

    CourseLoadMoreListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadCourseList(true);
    }
}
