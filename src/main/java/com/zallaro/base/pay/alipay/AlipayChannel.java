/*
 * Runs an Alipay payment from a PrePayInfo and reports the outcome to a PayCallback.
 * payAndSubscribe calls PayTask.payV2 on an IO thread with the order string from
 * payParams.mobileContent, then maps the result status on the main thread. The older pay method
 * does the same on a new Thread and posts the result map through a static Handler. Status 9000
 * calls onSuccess, 6001 calls onCancel, 8000 calls nothing and any other status calls
 * onFailure(3); invalid input gives onFailure(2).
 */
package com.zallaro.base.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zallaro.base.been.PrePayInfo;
import com.zallaro.base.pay.api.PayCallback;
import com.zallaro.base.pay.api.PayLauncher;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlipayChannel implements PayLauncher {
    /**
     * Set by pay and read later by its background thread.
     */
    private PrePayInfo payInfo;
    /**
     * Static so that the static handler can reach the callback of the latest pay call. Each call
     * replaces it.
     */
    private static PayCallback listener;
    private Activity activity;
    /**
     * The anonymous classes use the final listener parameter, which shadows the static field, so
     * this path never touches the shared callback.
     */
    public Subscription payAndSubscribe(final Activity activity, PrePayInfo payInfo, final PayCallback listener){
        // observeOn(Schedulers.io()) moves the map step off the caller's thread, because payV2
        // blocks until the payment finishes.
        return Observable.just(payInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<PrePayInfo, AlipayResult>() {
                    @Override
                    public AlipayResult call(PrePayInfo prePayInfo) {
                        return executePay(prePayInfo);
                    }
                    public AlipayResult executePay(PrePayInfo prePayInfo){
                        // Returns null instead of paying when the order string is missing or the
                        // activity is gone or finishing. handleResult turns null into
                        // onFailure(2).
                        if (prePayInfo != null && prePayInfo.payParams != null && !TextUtils.isEmpty(prePayInfo.payParams.mobileContent) && activity != null && !activity.isFinishing()) {
                            PayTask alipay = new PayTask(activity);
                            // Blocks this IO thread until the SDK returns its result map.
                            Map<String, String> result = alipay.payV2(prePayInfo.payParams.mobileContent, true);
                            return new AlipayResult(result);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlipayResult>() {
                    @Override
                    public void call(AlipayResult alipayResult) {
                        handleResult(alipayResult);
                    }

                    public void handleResult(AlipayResult result){
                        if (result != null) {
                            /**
                             9000    订单支付成功
                             8000    正在处理中
                             6001    用户中途取消
                             */
                            String resultStatus = result.getResultStatus();
                            // Status 8000 invokes no callback, so the caller hears nothing for a
                            // payment that is still being confirmed.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                //提示：支付成功
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                //提示：支付结果确认中
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                //提示：用户中途取消
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            } else {
                                //提示：支付失败
                                if (listener != null) {
                                    // Any status other than 9000, 8000 or 6001 ends here with code
                                    // 3. Code 2 is kept for an order that never ran.
                                    listener.onFailure(3);
                                }
                            }
                        } else {
                            // A null result means executePay skipped the payment because of
                            // invalid input.
                            if (listener != null) {
                                listener.onFailure(2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // A throwable from the payment step reports code 3, the same code as an
                    // unrecognised status.
                    public void handleError(Throwable e){
                        if (listener != null) {
                            listener.onFailure(3);
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result map posted by pay's background thread. Only what 1
                    // is handled; other messages are ignored.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //提示：支付成功
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //提示：支付结果确认中
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //提示：用户中途取消
                        if (listener != null) {
                            listener.onCancel();
                        }
                    } else {
                        //提示：支付失败
                        if (listener != null) {
                            listener.onFailure(3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @Deprecated
    public void pay(final Activity activity, final PrePayInfo payInfo, PayCallback listener) {
        // The runnable and handler read this state later, so a second pay call before the first
        // finishes overwrites the activity, order and callback.
        this.payInfo = payInfo;
        AlipayChannel.listener = listener;
        this.activity = activity;
        // Only the order is validated here. Invalid input reports onFailure(2) at once, on the
        // calling thread.
        if (payInfo != null && payInfo.payParams != null && !TextUtils.isEmpty(payInfo.payParams.mobileContent)) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // The runnable reads the instance fields rather than the parameters, so it
                    // sees their values as of when the thread runs.
                    PayTask alipay = new PayTask(AlipayChannel.this.activity);
                    Map<String, String> map = alipay.payV2(AlipayChannel.this.payInfo.payParams.mobileContent, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = map;
                    // The result is handed to the handler, which runs the status mapping on the
                    // handler's thread rather than on this background thread.
                    handler.sendMessage(msg);
                }
            };
            // A new thread is started for each payment; nothing keeps a reference to it or can
            // cancel it.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            if (listener != null) {
                listener.onFailure(2);
            }
        }
    }
}
