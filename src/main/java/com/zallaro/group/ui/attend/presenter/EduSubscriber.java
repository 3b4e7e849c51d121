package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.been.RequestInfo;

import rx.Subscriber;

/**
 * Unwraps a RequestInfo answer: code 200 hands its body to onSuccess; any other code, or a failed
 * request (code -1), goes to onFail with the server's message.
 */
public abstract class EduSubscriber<T> extends Subscriber<RequestInfo<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFail(-1, "网络异常，请稍后再试");
    }

    @Override
    public void onNext(RequestInfo<T> info) {
        if (info.h != null && info.h.getCode() == 200) {
            onSuccess(info.b);
        } else {
            onFail(info.h == null ? -1 : info.h.getCode(), info.h == null ? null : info.h.getMsg());
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String message);
}
