/*
 * Ends the dashboard's pull-to-refresh when run, by calling refreshComplete on the activity's
 * refresh layout.
 */
package com.zallaro.group.ui;

class StopRefreshRunnable implements Runnable {
    private final HomeActivity activity;

    StopRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.refreshComplete();
    }
}
