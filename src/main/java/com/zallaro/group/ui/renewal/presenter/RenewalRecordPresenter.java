package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentRecordContract.RenewalRecordView;

import java.util.Map;

public class RenewalRecordPresenter extends BizPresenter<RenewalRecordView> {
    private final RenewalApi api;

    public RenewalRecordPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    public void getRenewalStudentRecordList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.onLoadFailed();
        }
        request(api.getRecords(params), list -> view.showRenewalStudentRecordList(list), (code, msg) -> view.onRefreshError());
    }
}
