/*
 * Subscriber that relays events to a wrapped subscriber held only through a SoftReference, so the
 * wrapper does not keep the target strongly reachable. Each callback fetches the target and
 * forwards only while this wrapper is subscribed and the target has not been cleared. Any
 * Exception thrown downstream is swallowed.
 */
package com.zallaro.base.net;

import java.lang.ref.SoftReference;

import rx.Subscriber;

public class SafeSubscriber<T> extends Subscriber<T> {

    private final SoftReference<Subscriber<? super T>> subscriberRef;

    public SafeSubscriber(Subscriber<? super T> subscriber) {
        this.subscriberRef = new SoftReference<Subscriber<? super T>>(subscriber);
        // Registering this wrapper with the target means unsubscribing the target also
        // unsubscribes the wrapper, which then stops forwarding.
        subscriber.add(this);
    }

    @Override
    public void onCompleted() {
        try {
            // This becomes null once the garbage collector reclaims the target under memory
            // pressure; events are then dropped.
            Subscriber<? super T> subscriber = this.subscriberRef.get();
            if (!isUnsubscribed() && subscriber != null) {
                subscriber.onCompleted();
            }
        } catch (Exception exc) {
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            Subscriber<? super T> subscriber = this.subscriberRef.get();
            if (!isUnsubscribed() && subscriber != null) {
                subscriber.onError(e);
            }
        } catch (Exception exc) {
        }
    }

    @Override
    public void onNext(T t) {
        try {
            Subscriber<? super T> subscriber = this.subscriberRef.get();
            if (!isUnsubscribed() && subscriber != null) {
                subscriber.onNext(t);
            }
        } catch (Exception exc) {
        }
    }
}
