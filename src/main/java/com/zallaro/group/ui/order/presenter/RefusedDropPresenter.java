/*
 * Refuses a student's drop request through the refund endpoint, with the reason attached. The view
 * hears only of success, and a failure shows BizPresenter's toast.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.contract.detail.RefusedDropView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class RefusedDropPresenter extends BizPresenter<RefusedDropView> {
    private final OrderApi api;

    public RefusedDropPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    /** Refuses the student's request to drop the course, giving the reason. */
    public void refuse(String orderId, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // "false" together with failCause marks a refusal; OrderDetailPresenter.refund sends
        // "true" without a reason.
        params.put("pass", "false");
        params.put("failCause", reason);
        request(api.handleRefund(params), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onRefuseDropSuccess();
            }
        }, null);
    }
}
