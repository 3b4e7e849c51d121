/*
 * Sends a class time update with the caller's parameter map unchanged. The view's onSubmitSuccess
 * fires only on code 200, and a failure only shows BizPresenter's toast.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.contract.addcourse.OrderAddCourseView;

import java.util.Map;

import rx.functions.Action1;

public class OrderAddCoursePresenter extends BizPresenter<OrderAddCourseView> {
    private final OrderApi api;

    public OrderAddCoursePresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void classtimeUpdate(Map<String, String> params) {
        request(api.updateClassTime(params), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onSubmitSuccess();
            }
        }, null);
    }
}
