package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.contract.FacePayContract.FacePayView;

public class FacePayPresenter extends BizPresenter<FacePayView> {
    private final OrderApi api;

    public FacePayPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void getOrderInfo(String outTradeNo) {
        request(api.getOrderInfo(outTradeNo), result -> view.showOrderInfo(result), null);
    }
}
