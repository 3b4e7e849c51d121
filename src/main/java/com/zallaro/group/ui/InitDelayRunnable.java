package com.zallaro.group.ui;

/**
 * The dashboard's first load: its data (through the pull-to-refresh) and the update check.
 */
class InitDelayRunnable implements Runnable {
    private final HomeActivity activity;

    InitDelayRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
        activity.checkUpgrade();
    }
}
