/*
 * Handles the summary answer of the flow trend screen. It fills the activity's shared flowStatis,
 * which FlowTrendCallback later reads.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.model.statistics.FlowStatisModel;
import com.zallaro.group.net.ApiRequest;

/**
 * Answer of the summary of the day before: shown, then its trend is asked for (none: the empty
 * view).
 */
class FlowSummaryCallback implements ApiRequest.ResultCallBack {
    private final FlowTrendActivity activity;

    FlowSummaryCallback(FlowTrendActivity activity) {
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
        // Stored before requestTrend, because FlowTrendCallback trims against flowStatis.
        activity.flowStatis = ApiRequest.parse(data, FlowStatisModel.class);
        activity.adapter.setData(activity.flowStatis);
        activity.requestTrend();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // The offline view shows the server's msg or the network hint, and tapping it refreshes
        // through FlowOfflineListener.
        activity.refreshLayout.refreshComplete();
        activity.setOffline(true);
        activity.setOfflineText(error.getMsg());
    }
}
