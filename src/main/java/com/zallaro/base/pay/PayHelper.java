/*
 * Static entry points that hand a payment to a channel. pay goes through the PayLauncher interface
 * and returns nothing. payWithAlipay uses AlipayChannel's Rx path and returns a Subscription the
 * caller can cancel.
 */
package com.zallaro.base.pay;

import android.app.Activity;

import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.alipay.AlipayChannel;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.api.PayLauncher;

import rx.Subscription;

/**
 * 支付分发
 */

public class PayHelper {

    public static <T extends PrePayInfo> void pay(PayLauncher payLauncher, Activity activity, T payInfo, PayCallback listener){
        payLauncher.pay(activity, payInfo, listener);
    }

    public static Subscription payWithAlipay(AlipayChannel alipayChannel, Activity activity, PrePayInfo payInfo, PayCallback listener){
        return alipayChannel.payAndSubscribe(activity, payInfo, listener);
    }
}
