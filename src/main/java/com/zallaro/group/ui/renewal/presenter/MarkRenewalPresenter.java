package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.MarkRenewalContract.MarkRenewalView;

public class MarkRenewalPresenter extends BizPresenter<MarkRenewalView> {
    private final RenewalApi api;

    public MarkRenewalPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** Status 1 renewed, 2 not renewed. */
    public void markRenewal(String classId, String traineeId, final int status) {
        view.showProgress();
        request(api.mark(classId, traineeId, status), o -> view.markRenewalSuccess(status), (code, msg) -> view.onMarkFailed());
    }
}
