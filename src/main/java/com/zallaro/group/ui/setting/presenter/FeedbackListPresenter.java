/*
 * Loads the featured feedback list from ApiClient using query parameters supplied by the caller.
 * It reports the list or a load error to the view. The request runs through the scheduler
 * transformer and the response operator, and the subscription is handed to addSubscription.
 */
package com.zallaro.group.ui.setting.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.setting.FeedbackModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.FeedbackListContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分页加载精选反馈
 */
public class FeedbackListPresenter extends BasePresenter<FeedbackListContract.View> {

    /**
     * @param showLoading true shows the loading view first (first load and retry)
     */
    public void getFeedbackList(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        // On failure the view shows its error state whether or not the loading view came first.
        // The code and message are not used.
        addSubscription(ApiClient.getInstance().getFeedbackList(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<FeedbackModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<FeedbackModel>>() {
                    @Override
                    public void _onNext(ArrayList<FeedbackModel> list) {
                        view.showFeedbackList(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showLoadError();
                    }
                }));
    }
}
