/*
 * Starts the follower list's refresh from code through its refresh layout, not by calling
 * loadData.
 */
package com.zallaro.group.ui;

class StudentFavAutoRefreshRunnable implements Runnable {
    private final StudentFavListActivity activity;

    StudentFavAutoRefreshRunnable(StudentFavListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
