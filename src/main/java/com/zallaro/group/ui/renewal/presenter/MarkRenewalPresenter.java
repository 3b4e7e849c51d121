/*
 * Marks one trainee of a class as renewed or not renewed on the server and reports the outcome to
 * its view.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.MarkRenewalContract.MarkRenewalView;

import rx.functions.Action1;
import rx.functions.Action2;

public class MarkRenewalPresenter extends BizPresenter<MarkRenewalView> {
    private final RenewalApi api;

    public MarkRenewalPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** Status 1 renewed, 2 not renewed. */
    public void markRenewal(String classId, String traineeId, final int status) {
        view.showProgress();
        // status is final so the success callback can pass the same value back to the view; the
        // server's reply is an Object and is not read.
        request(api.mark(classId, traineeId, status), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.markRenewalSuccess(status);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onMarkFailed();
            }
        });
    }
}
