/*
 * Tapping the offline view brings back the content and starts a refresh, so the order summary and
 * then its trend load again.
 */
package com.zallaro.group.statistics.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class OrderOfflineListener implements OnOfflineListener {
    private final OrderTrendActivity activity;

    OrderOfflineListener(OrderTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLayout.autoRefresh();
    }
}
