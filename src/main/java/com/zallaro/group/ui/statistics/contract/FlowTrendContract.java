/*
 * Declares what the traffic presenter reports to its view: the day's summary model, the trend
 * list, or onLoadFailed with request id 1 for the summary and 2 for the trend.
 */
package com.zallaro.group.ui.statistics.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.statistics.FlowStatisModel;
import com.zallaro.group.model.statistics.FlowTrendStatisModel;

import java.util.ArrayList;

/**
 * 流量分析：当日概况与趋势
 */
public interface FlowTrendContract {

    interface FlowTrendView extends MvpView {
        /**
         * @param requestId 1 the summary, 2 the trend
         */
        void onLoadFailed(int requestId, String cause);

        void onShowFlowStatis(FlowStatisModel model);

        void onShowFlowTrendData(ArrayList<FlowTrendStatisModel> list);
    }
}
