package com.zallaro.group.ui;

/**
 * After switching institution: its permissions and data again.
 */
class ResultRefreshRunnable implements Runnable {
    private final HomeActivity activity;

    ResultRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCompetences();
        activity.refreshLayout.autoRefresh();
    }
}
