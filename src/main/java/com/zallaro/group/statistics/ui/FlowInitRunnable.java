/*
 * Runnable that makes the flow trend screen's refresh layout start a refresh by itself, without a
 * pull.
 */
package com.zallaro.group.statistics.ui;

class FlowInitRunnable implements Runnable {
    private final FlowTrendActivity activity;

    FlowInitRunnable(FlowTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
