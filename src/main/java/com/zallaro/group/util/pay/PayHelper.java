/*
 * Builds prepay data for WeChat or Alipay and hands it to the base payment helper with one shared
 * callback. That callback turns each outcome into a PayResultEvent on the default EventBus, so the
 * paying screen listens there rather than for a return value. release unsubscribes the Alipay flow
 * so its result no longer reaches the callback.
 */
package com.zallaro.group.util.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallaro.base.been.PrePayChildInfo;
import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.alipay.AlipayChannel;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.wechat.WeChatPay;
import com.zallaro.group.R;
import com.zallaro.group.event.PayResultEvent;
import com.zallaro.group.util.ToastUtil;

import de.greenrobot.event.EventBus;
import rx.Subscription;

/**
 * Pays a prepared order through the app's payment channels (base.pay) and posts the outcome as a
 * PayResultEvent: -1 paid, -2 cancelled, -4 failed (said in a toast).
 */
public class PayHelper {

    private final Activity activity;
    /**
     * Held only so release can unsubscribe the Alipay flow; WeChat payments keep no subscription.
     */
    private Subscription aliPaySubscription;

    private final PayCallback callback = new PayCallback() {
        @Override
        public void onSuccess() {
            EventBus.getDefault().post(new PayResultEvent(-1));
        }

        @Override
        public void onFailure(int failCode) {
            // Failure is the only outcome that also shows a toast; failCode is not passed on, so
            // every failure posts the same -4.
            ToastUtil.show(activity.getString(R.string.pay_failed));
            EventBus.getDefault().post(new PayResultEvent(-4));
        }

        @Override
        public void onCancel() {
            EventBus.getDefault().post(new PayResultEvent(-2));
        }
    };

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isWechatInstalled() {
        // Creates a WeChat API object without an app id, only to ask whether the WeChat app is
        // installed.
        return WXAPIFactory.createWXAPI(activity.getApplicationContext(), null).isWXAppInstalled();
    }

    public void wechatPay(String appId, String nonceStr, String packageValue, String partnerId, String prepayId,
                          String timeStamp, String sign) {
        PrePayInfo info = new PrePayInfo();
        info.payParams = new PrePayChildInfo();
        info.payParams.appid = appId;
        info.payParams.noncestr = nonceStr;
        // The field is named _package because package is a Java keyword.
        info.payParams._package = packageValue;
        info.payParams.partnerid = partnerId;
        info.payParams.prepayid = prepayId;
        info.payParams.timestamp = timeStamp;
        info.payParams.sign = sign;
        // The WeChat channel is obtained for this appId, and the signed values are passed through
        // unchanged.
        com.zallaro.base.pay.PayHelper.pay(WeChatPay.getInstance(activity, appId), activity, info, callback);
    }

    public void aliPay(String orderInfo) {
        PrePayInfo info = new PrePayInfo();
        info.payParams = new PrePayChildInfo();
        // Alipay needs only the signed order string, carried in mobileContent.
        info.payParams.mobileContent = orderInfo;
        aliPaySubscription = com.zallaro.base.pay.PayHelper.payWithAlipay(new AlipayChannel(), activity, info, callback);
    }

    public void release() {
        if (aliPaySubscription != null) {
            aliPaySubscription.unsubscribe();
        }
    }
}
