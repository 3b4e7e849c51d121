/*
 * RxJava operator that unwraps a RequestInfo into its body, or turns its head into a
 * ServerException for ResponseSubscriber to read.
 */
package com.zallaro.group.net;

import com.zallaro.base.net.ServerException;
import com.zallaro.group.model.home.RequestInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * Opens the answer's envelope: its body when the code is 200, else a ServerException with the
 * answer's code and message.
 */
public class ResponseOperator<T> implements Observable.Operator<T, RequestInfo<T>> {

    @Override
    public Subscriber<? super RequestInfo<T>> call(final Subscriber<? super T> child) {
        // Built on the child, so both share one subscription list and unsubscribing downstream
        // also reaches upstream.
        return new Subscriber<RequestInfo<T>>(child) {
            @Override
            public void onNext(RequestInfo<T> info) {
                if (info != null && info.head != null && info.head.getCode() == 200) {
                    child.onNext(info.body);
                } else if (info == null || info.head == null) {
                    child.onError(new ServerException(-1, "数据解析异常"));
                } else {
                    // Any other code, e.g. 10, reaches ResponseSubscriber, which also ends the
                    // session for 10.
                    child.onError(new ServerException(info.head.getCode(), info.head.getMsg()));
                }
            }

            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }
        };
    }
}
