package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalNoticeContract.RenewalNoticeView;

import java.util.Map;

public class RenewalNoticePresenter extends BizPresenter<RenewalNoticeView> {
    private final RenewalApi api;

    public RenewalNoticePresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    public void getNoticeRecordList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.onLoadFailed();
        }
        request(api.getNotices(params), list -> view.showNoticeRecordList(list), (code, msg) -> view.onRefreshError());
    }
}
