/*
 * Declares what the order presenter reports to its view: the day's summary model, the trend list,
 * or onLoadFailed with request id 1 for the summary and 2 for the trend.
 */
package com.zallaro.group.ui.statistics.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;

import java.util.ArrayList;

/**
 * 交易分析：当日概况与趋势
 */
public interface OrderTrendContract {

    interface OrderTrendView extends MvpView {
        /**
         * @param requestId 1 the summary, 2 the trend
         */
        void onLoadFailed(int requestId, String cause);

        void onShowOrderStatis(OrderStatisModel model);

        void onShowOrderTrendData(ArrayList<OrderTrendStatisModel> list);
    }
}
