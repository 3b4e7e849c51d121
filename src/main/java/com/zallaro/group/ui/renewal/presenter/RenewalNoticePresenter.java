/*
 * Loads the history of renewal reminders sent, filtered by the given query parameters, and shows
 * the list or a refresh error on the view.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.renewal.NoticeRecord;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalNoticeContract.RenewalNoticeView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class RenewalNoticePresenter extends BizPresenter<RenewalNoticeView> {
    private final RenewalApi api;

    public RenewalNoticePresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    public void getNoticeRecordList(boolean showProgress, Map<String, String> params) {
        // With showProgress false, or no view attached, nothing is shown before the request; the
        // result callbacks still go to the view.
        if (showProgress && isViewAttached()) {
            view.showLoading();
        }
        request(api.getNotices(params), new Action1<ArrayList<NoticeRecord>>() {
            @Override
            public void call(ArrayList<NoticeRecord> list) {
                view.showNoticeRecordList(list);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // Failures carry no detail to the view; code and message stop here.
                view.onRefreshError();
            }
        });
    }
}
