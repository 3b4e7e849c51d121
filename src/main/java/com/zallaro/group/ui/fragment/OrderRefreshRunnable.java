/*
 * Base class of the order tabs' posted refresh tasks; the subclasses differ from it only by type.
 */
package com.zallaro.group.ui.fragment;

/**
 * Reloads the tab's orders through its pull-to-refresh.
 */
class OrderRefreshRunnable implements Runnable {
    private final OrderListChildFragment fragment;

    OrderRefreshRunnable(OrderListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A task that runs after detaching does nothing.
        if (fragment.isAdded()) fragment.refreshLayout.autoRefresh();
    }
}
