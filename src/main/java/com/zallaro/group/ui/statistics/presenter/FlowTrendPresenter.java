/*
 * Loads the shop's traffic summary and the 60-day trend ending on a given statistic day, and
 * reports each result or failure to the view. Both requests take the same path: an ApiClient call,
 * SchedulerTransformer.ioMain, unwrapping by ResponseOperator, then a ResponseSubscriber whose
 * subscription is registered with addSubscription. Failures use request id 1 for the summary and 2
 * for the trend, as FlowTrendContract declares.
 */
package com.zallaro.group.ui.statistics.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.statistics.FlowStatisModel;
import com.zallaro.group.model.statistics.FlowTrendStatisModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.statistics.contract.FlowTrendContract;
import com.zallaro.group.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前网店的流量概况，以及截至统计日的60天趋势
 */
public class FlowTrendPresenter extends BasePresenter<FlowTrendContract.FlowTrendView> {

    public void getFlowStatis() {
        addSubscription(ApiClient.getInstance().getFlowStatis()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<FlowStatisModel>())
                .subscribe(new ResponseSubscriber<FlowStatisModel>() {
                    @Override
                    public void _onNext(FlowStatisModel model) {
                        // A successful response with no model is reported as a summary failure
                        // with a fixed no-data message, so the view never receives a null summary.
                        if (model == null) {
                            view.onLoadFailed(1, "暂无统计数据");
                        } else {
                            view.onShowFlowStatis(model);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error code is dropped; only the message reaches the view.
                        view.onLoadFailed(1, msg);
                    }
                }));
    }

    public void getFlowTrendData(String statDate) {
        Calendar calendar = Calendar.getInstance();
        // The date must be in yyyy-MM-dd form, because it is parsed with that pattern here and
        // also sent unchanged as endDate.
        calendar.setTime(DateUtils.parseDate(statDate, "yyyy-MM-dd"));
        // Going back 59 days gives an inclusive range of 60 days: the end day plus the 59 days
        // before it. Calendar.add carries the subtraction across month and year boundaries.
        calendar.add(Calendar.DATE, -59);
        Map<String, String> params = new HashMap<>();
        params.put("startDate", DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        params.put("endDate", statDate);
        addSubscription(ApiClient.getInstance().getFlowTrend(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<FlowTrendStatisModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<FlowTrendStatisModel>>() {
                    @Override
                    public void _onNext(ArrayList<FlowTrendStatisModel> list) {
                        // The list is passed on unchecked, unlike the summary's null check.
                        view.onShowFlowTrendData(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onLoadFailed(2, msg);
                    }
                }));
    }
}
