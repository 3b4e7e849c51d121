/*
 * Loads one walk-in order by its outTradeNo and shows the result. BizPresenter's request supplies
 * the threading and the code check, and a failure only shows a toast.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.order.OrderResult;
import com.zallaro.group.ui.order.contract.FacePayContract.FacePayView;

import rx.functions.Action1;

public class FacePayPresenter extends BizPresenter<FacePayView> {
    private final OrderApi api;

    public FacePayPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void getOrderInfo(String outTradeNo) {
        request(api.getOrderInfo(outTradeNo), new Action1<OrderResult>() {
            @Override
            public void call(OrderResult result) {
                view.showOrderInfo(result);
            }
        }, null);
    }
}
