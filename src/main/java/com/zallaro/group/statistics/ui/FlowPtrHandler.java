/*
 * Refresh handler for the flow trend screen; a pull starts by loading the summary only.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

/**
 * Pulling down loads the summary, then the trend.
 */
class FlowPtrHandler extends PtrDefaultHandler {
    private final FlowTrendActivity activity;

    FlowPtrHandler(FlowTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The trend is requested by FlowSummaryCallback once the summary arrives, because trimming
        // needs that summary.
        activity.requestSummary();
    }
}
