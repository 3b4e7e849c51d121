package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalClassContract.RenewalClassView;

import java.util.Map;

public class RenewalClassPresenter extends BizPresenter<RenewalClassView> {
    private final RenewalApi api;

    public RenewalClassPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** With showProgress the screen shows its loading state (onLoadFailed) until the answer. */
    public void getRenewalClassList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.onLoadFailed();
        }
        request(api.getClasses(params), list -> view.showRenewalClassList(list), (code, msg) -> view.onRefreshError());
    }
}
