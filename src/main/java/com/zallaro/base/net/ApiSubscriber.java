/*
 * Base Rx subscriber for network calls: it forwards each item to onSuccess and turns errors into a
 * user message. onError classifies the throwable, asks onServerError whether to show a toast, and
 * stores the text in errorMessage. When requested, the text is shown through ToastUtils.
 */
package com.zallaro.base.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zallaro.base.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import rx.Subscriber;

/**
 * 网络请求的Subscriber
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    /**
     * Set by onError to the text for the latest failure. It stays null until an error arrives.
     */
    public String errorMessage;

    /**
     * Nothing is done on completion; results reach subclasses only through onSuccess.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        boolean shouldToast = false;
        // The overridden onServerError is still called for server errors, but its return value is
        // replaced by the exception's showMessage flag.
        if (e instanceof ServerException) {
            ServerException se = ((ServerException) e);
            shouldToast = onServerError(se.code, se.message);
            shouldToast = ((ServerException) e).showMessage;
            errorMessage = se.message;
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            errorMessage = "网络异常，请稍后再试";
            shouldToast = onServerError(-1, errorMessage);
        } else if (e instanceof UnknownHostException) {
            errorMessage = "网络异常，请稍后再试";
            shouldToast = onServerError(-2, errorMessage);
        } else if (e instanceof com.google.gson.JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorMessage = "未获取数据，请稍后再试";
            shouldToast = onServerError(-3, errorMessage);
        } else {
            errorMessage = "未获取数据，请稍后再试";
            shouldToast = onServerError(0, errorMessage);
        }
        if(shouldToast){
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    /**
     * 错误回调，返回true时提示错误信息
     */
    public boolean onServerError(int code, String message) {
        // By default every error is toasted. Subclasses override this and return false to handle a
        // code silently.
        return  true;
    }
}
