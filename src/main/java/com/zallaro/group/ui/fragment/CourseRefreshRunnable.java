/*
 * Triggers the course list's pull-to-refresh from a posted task, so the reload runs through the
 * refresh layout.
 */
package com.zallaro.group.ui.fragment;

class CourseRefreshRunnable implements Runnable {
    private final StudentCourseFragmnet fragment;

    CourseRefreshRunnable(StudentCourseFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A task that runs after the fragment was detached does nothing.
        if (fragment.isAdded()) fragment.refreshLayout.autoRefresh();
    }
}
