package com.zallaro.group.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Threads of a request: the work on an io thread, the answer on the main thread.
 */
public class SchedulerTransformer {

    public static <T> Observable.Transformer<T, T> ioMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> create() {
        return ioMain();
    }

    /**
     * For a chain that already does its work on an io thread: subscribes on the main thread, so a
     * doOnSubscribe before it (a progress dialog) runs there.
     */
    public static <T> Observable.Transformer<T, T> ioMainAlt() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
