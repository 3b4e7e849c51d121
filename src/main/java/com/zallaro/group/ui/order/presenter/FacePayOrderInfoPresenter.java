/*
 * Sends the SMS code request and the order creation of a walk-in sale through
 * BizPresenter.request, on an OrderApi service taken from the RetrofitClient once at construction.
 * Each success hands its body to the view; both calls pass no failure callback, so a failure only
 * shows BizPresenter's toast.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.utils.Md5Utils;
import com.zallaro.group.been.personal.LoginCode;
import com.zallaro.group.model.order.FacePayOrderInfoModel;
import com.zallaro.group.ui.order.contract.FacePayOrderInfoContract.FacePayOrderInfoView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class FacePayOrderInfoPresenter extends BizPresenter<FacePayOrderInfoView> {
    /** SMS code type of a walk-in sale; the server checks the code against it when the order is made. */
    private static final String SMS_TYPE_ORDER = "5";
    private final OrderApi api;

    public FacePayOrderInfoPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void getSmsCode(String phone) {
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", SMS_TYPE_ORDER);
        params.put("smsType", "1");
        params.put("", time);
        // The sign is the MD5 of the millisecond time string followed by "android", so at time
        // 1700 it is md5("1700android"); the same time string is also put into the map.
        params.put("sign", Md5Utils.md5(time + "android"));
        request(api.getSmsCode(params), new Action1<LoginCode>() {
            @Override
            public void call(LoginCode code) {
                // Only the answer's expire value reaches the view; BizPresenter returns before
                // this callback once the view is null.
                view.showGetSmsCodeResult(code.expire);
            }
        }, null);
    }

    public void createOrder(Map<String, String> params) {
        request(api.createOrder(params), new Action1<FacePayOrderInfoModel>() {
            @Override
            public void call(FacePayOrderInfoModel order) {
                view.showOrderCreate(order);
            }
        }, null);
    }
}
