/*
 * Starts the detail screen's refresh from code, through the refresh layout rather than by calling
 * the loader directly.
 */
package com.zallaro.group.ui;

class StudentDetailRefreshRunnable implements Runnable {
    private final StudentDetailActivity activity;

    StudentDetailRefreshRunnable(StudentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
