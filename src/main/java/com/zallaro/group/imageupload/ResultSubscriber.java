/*
 * A base RxJava 1 subscriber that forwards each item to onSuccess and turns an error into a
 * numeric code and message for onFailure, then shows that message as a toast. Subclasses supply
 * onSuccess and onFailure, and onCompleted does nothing unless it is overridden.
 */
package com.zallaro.group.imageupload;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zallaro.base.net.ServerException;
import com.zallaro.base.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rx.Subscriber;

/**
 * 把请求中的各类异常转换成错误码和提示信息的订阅者.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    /**
     * Holds the message of the latest error. For a ServerException it is set after onFailure, so
     * inside onFailure it still holds the earlier value; for the other cases it is set before
     * onFailure.
     */
    public String errorMessage;

    /**
     * 将要成功了的结果通知出去
     *
     */
    public abstract void onSuccess(T t);

    /**
     * 在需要通知调用者失败的结果后覆写此方法
     *
     * @param msg     错误信息
     */
    public abstract void onFailure(int code, String msg);

    /**
     * 后台请求失败时会执行到这个方法
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Codes: a ServerException keeps its own code; timeouts and connection failures give -1,
        // unknown hosts -2 and parse errors -3; anything else gives 0 with the throwable's own
        // message, which may be null.
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            onFailure(ex.code, ex.msg);
            errorMessage = ex.msg;
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException
                || e instanceof ConnectException) //time out
        {
            errorMessage = "网络连接超时";
            onFailure(-1, errorMessage);
        } else if (e instanceof UnknownHostException)
        {
            errorMessage = "网络连接失败，请检查网络设置";
            onFailure(-2, errorMessage);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            errorMessage = "数据解析错误";
            onFailure(-3, errorMessage);
        } else {
            errorMessage = e.getMessage();
            onFailure(0, errorMessage);
        }

        ToastUtils.show(errorMessage);
    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

}
