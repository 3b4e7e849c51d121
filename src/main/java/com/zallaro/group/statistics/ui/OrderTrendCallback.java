/*
 * Handles the order trend answer: parses it into the activity's trendList, trims it to the chosen
 * range and redraws with the current indices.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the trend (60 days): the chosen range of it is drawn.
 */
class OrderTrendCallback implements ApiRequest.ResultCallBack {
    private final OrderTrendActivity activity;

    OrderTrendCallback(OrderTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // Ends the refresh begun by the pull, which the summary answer left running.
        activity.refreshLayout.refreshComplete();
        activity.hideLoading();
        // A body that is not a list gives an empty trendList, not null.
        activity.trendList = ApiRequest.parseList(data, OrderTrendStatisModel.class);
        activity.trimTrendList(activity.trendList, activity.orderStatis.getOrderTrend());
        activity.adapter.setStatisIndex(activity.tabIndex, activity.rangeIndex);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // A failure only stops the refresh and shows a toast; the chart keeps what it drew before.
        activity.refreshLayout.refreshComplete();
        ToastUtils.show(activity, error.getMsg());
    }
}
