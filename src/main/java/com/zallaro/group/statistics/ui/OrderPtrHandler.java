/*
 * Refresh handler for the order trend screen; a pull starts by loading the summary only.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

/**
 * Pulling down loads the summary, then the trend.
 */
class OrderPtrHandler extends PtrDefaultHandler {
    private final OrderTrendActivity activity;

    OrderPtrHandler(OrderTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The trend is requested by OrderSummaryCallback once the summary arrives, because
        // trimming needs that summary.
        activity.requestSummary();
    }
}
