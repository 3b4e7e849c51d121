/*
 * Runnable that redraws the dashboard list from the adapter's current data when it runs.
 */
package com.zallaro.group.ui;

class RefreshRunnable implements Runnable {
    private final HomeActivity activity;

    RefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
