/*
 * Handles the summary answer of the order trend screen. It fills the activity's shared
 * orderStatis, which OrderTrendCallback later reads.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the summary of the day before: shown, then its trend is asked for (none: the empty
 * view).
 */
class OrderSummaryCallback implements ApiRequest.ResultCallBack {
    private final OrderTrendActivity activity;

    OrderSummaryCallback(OrderTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // A null body ends the refresh here, because no trend request follows.
        if (data == null) {
            activity.refreshLayout.refreshComplete();
            activity.showEmpty();
            return;
        }
        // Stored before requestTrend, because OrderTrendCallback trims against orderStatis.
        activity.orderStatis = ApiRequest.parse(data, OrderStatisModel.class);
        activity.adapter.setData(activity.orderStatis);
        activity.requestTrend();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // The offline view shows the server's msg or the network hint, and tapping it refreshes
        // through OrderOfflineListener.
        activity.refreshLayout.refreshComplete();
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
