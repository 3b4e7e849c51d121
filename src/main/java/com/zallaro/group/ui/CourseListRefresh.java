/*
 * A Runnable that starts the pull refresh of CourseListActivity's course list when it runs.
 */
package com.zallaro.group.ui;

class CourseListRefresh implements Runnable {
    private final CourseListActivity activity;

    CourseListRefresh(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
