/*
 * Loads the shop's order summary and the 60-day order trend ending on a given statistic day, and
 * hands each result or failure to the view. Each request goes through ApiClient,
 * SchedulerTransformer.ioMain and ResponseOperator, and its subscription is registered with
 * addSubscription. Failures carry request id 1 for the summary and 2 for the trend, as
 * OrderTrendContract declares.
 */
package com.zallaro.group.ui.statistics.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.statistics.OrderStatisModel;
import com.zallaro.group.model.statistics.OrderTrendStatisModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.statistics.contract.OrderTrendContract;
import com.zallaro.group.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前网店的交易概况，以及截至统计日的60天趋势
 */
public class OrderTrendPresenter extends BasePresenter<OrderTrendContract.OrderTrendView> {

    public void getOrderStatis() {
        addSubscription(ApiClient.getInstance().getOrderStatis()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<OrderStatisModel>())
                .subscribe(new ResponseSubscriber<OrderStatisModel>() {
                    @Override
                    public void _onNext(OrderStatisModel model) {
                        // An empty successful response becomes a summary failure with a fixed
                        // no-data message, so onShowOrderStatis never gets null.
                        if (model == null) {
                            view.onLoadFailed(1, "暂无统计数据");
                        } else {
                            view.onShowOrderStatis(model);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only the message is forwarded; the error code is not used.
                        view.onLoadFailed(1, msg);
                    }
                }));
    }

    public void getOrderTrendData(String statDate) {
        Calendar calendar = Calendar.getInstance();
        // statDate must be a yyyy-MM-dd string; it is parsed with that pattern and reused verbatim
        // as endDate.
        calendar.setTime(DateUtils.parseDate(statDate, "yyyy-MM-dd"));
        // Subtracting 59 days gives a 60-day inclusive range: the end day itself plus the 59 days
        // before it, with Calendar handling month and year changes.
        calendar.add(Calendar.DATE, -59);
        Map<String, String> params = new HashMap<>();
        params.put("startDate", DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        params.put("endDate", statDate);
        addSubscription(ApiClient.getInstance().getOrderTrend(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<OrderTrendStatisModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<OrderTrendStatisModel>>() {
                    @Override
                    public void _onNext(ArrayList<OrderTrendStatisModel> list) {
                        // The trend list goes to the view as received, with no null check.
                        view.onShowOrderTrendData(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onLoadFailed(2, msg);
                    }
                }));
    }
}
