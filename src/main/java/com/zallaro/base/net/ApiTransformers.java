/*
 * Supplies one Rx transformer: subscription and unsubscription run on the io scheduler, and items
 * are delivered on the Android main thread.
 */
package com.zallaro.base.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public class ApiTransformers {

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * applySchedulers, ioToMain and apiTransformer each return a new defaultTransformer, so all
     * four behave the same.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return defaultTransformer();
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return defaultTransformer();
    }

    public static <T> Observable.Transformer<T, T> apiTransformer() {
        return defaultTransformer();
    }
}
