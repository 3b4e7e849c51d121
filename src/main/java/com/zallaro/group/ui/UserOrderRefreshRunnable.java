/*
 * Starts the order list's refresh from code; the two subclasses reuse this run without changes.
 */
package com.zallaro.group.ui;

/**
 * Reloads the student's orders through the pull-to-refresh.
 */
class UserOrderRefreshRunnable implements Runnable {
    private final UserOrderListActivity activity;

    UserOrderRefreshRunnable(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
