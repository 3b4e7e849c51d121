/*
 * Wraps the WeChat SDK API object in a process-wide singleton that starts payments and routes
 * their results back. pay() stores the callback in a static field, checks that the WeChat app is
 * usable and that order parameters exist, then copies them into a PayReq and sends it. The outcome
 * arrives later through onResult(), which whatever receives the SDK response must call with its
 * error code; onResult() hands the outcome to the stored callback and then clears it.
 */
package com.zallaro.base.pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.api.PayLauncher;

public class WeChatPay implements PayLauncher {

    private static WeChatPay instance;
    private IWXAPI api;
    private PrePayInfo prePayInfo;
    private static PayCallback callback;

    private WeChatPay(Activity act, String appId) {
        api = WXAPIFactory.createWXAPI(act.getApplicationContext(), null);
        api.registerApp(appId);
    }

    /**
     * Double-checked lazy creation: only the first call's activity and appId are used, and later
     * calls return that instance and ignore their arguments.
     */
    public static WeChatPay getInstance(Activity act, String appId) {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay(act, appId);
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * Failure code 1 means the app check failed and 2 means no payment parameters; both are
     * reported at once and no request is sent.
     */
    @Override
    public void pay(Activity activity, PrePayInfo prePayInfo, final PayCallback callback) {
        this.prePayInfo = prePayInfo;
        WeChatPay.callback = callback;
        if (!isWxAppSupported()) {
            if (callback != null) callback.onFailure(1);
            return;
        }
        if (this.prePayInfo == null || this.prePayInfo.payParams == null) {
            if (callback != null) callback.onFailure(2);
            return;
        }
        PayReq request = new PayReq();
        request.appId = this.prePayInfo.payParams.appid;
        request.partnerId = this.prePayInfo.payParams.partnerid;
        request.prepayId = this.prePayInfo.payParams.prepayid;
        request.packageValue = this.prePayInfo.payParams._package;
        request.nonceStr = this.prePayInfo.payParams.noncestr;
        request.timeStamp = this.prePayInfo.payParams.timestamp;
        request.sign = this.prePayInfo.payParams.sign;

        api.sendReq(request);
    }

    /**
     * Maps 0 to success, -1 to failure code 3 and -2 to cancel, while any other code notifies
     * nothing. The callback is cleared in every case, so a repeated result is ignored.
     */
    public void onResult(int errCode) {
        if (callback == null) {
            return;
        }
        switch (errCode) {
            case 0:
                callback.onSuccess();
                break;
            case -1:
                callback.onFailure(3);
                break;
            case -2:
                callback.onCancel();
                break;
        }
        callback = null;
    }

    /**
     * True only when the WeChat app is installed and the API level it reports reaches the fixed
     * threshold below.
     */
    public boolean isWxAppSupported() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }
}
