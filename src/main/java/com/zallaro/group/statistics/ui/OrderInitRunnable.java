/*
 * Runnable that makes the order trend screen's refresh layout start a refresh by itself, without
 * any pull.
 */
package com.zallaro.group.statistics.ui;

class OrderInitRunnable implements Runnable {
    private final OrderTrendActivity activity;

    OrderInitRunnable(OrderTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
