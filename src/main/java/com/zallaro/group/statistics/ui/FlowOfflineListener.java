/*
 * Tapping the offline view brings back the content and starts a refresh, so the summary and then
 * the trend load again.
 */
package com.zallaro.group.statistics.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class FlowOfflineListener implements OnOfflineListener {
    private final FlowTrendActivity activity;

    FlowOfflineListener(FlowTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLayout.autoRefresh();
    }
}
