/*
 * Loads students' renewal records for the given query parameters and passes the list, or a refresh
 * error, to its view.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.renewal.RenewalStudentRecord;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentRecordContract.RenewalRecordView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class RenewalRecordPresenter extends BizPresenter<RenewalRecordView> {
    private final RenewalApi api;

    public RenewalRecordPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /**
     * params goes to the server as query parameters unchanged, so the caller alone decides which
     * filters are sent.
     */
    public void getRenewalStudentRecordList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.showLoading();
        }
        request(api.getRecords(params), new Action1<ArrayList<RenewalStudentRecord>>() {
            @Override
            public void call(ArrayList<RenewalStudentRecord> list) {
                // The list arrives already unwrapped from the server's RequestInfo, as the
                // action's type shows.
                view.showRenewalStudentRecordList(list);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // Every failure, whatever its code, ends in onRefreshError.
                view.onRefreshError();
            }
        });
    }
}
