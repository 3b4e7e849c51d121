/*
 * Runnable that starts AnnouncementListActivity's pull-to-refresh from code instead of waiting for
 * a user's pull.
 */
package com.zallaro.group.ui;

class LayoutReadyTask implements Runnable {
    private final AnnouncementListActivity activity;

    LayoutReadyTask(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
