/*
 * Rx operator for lift that wraps each downstream subscriber in a SafeSubscriber and passes items
 * through unchanged.
 */
package com.zallaro.base.net;

import rx.Observable;
import rx.Subscriber;

public class SafeSubscriberOperator<T> implements Observable.Operator<T, T> {
    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        return wrap(subscriber);
    }

    public Subscriber<? super T> wrap(Subscriber<? super T> subscriber) {
        return new SafeSubscriber<>(subscriber);
    }
}
