package com.zallaro.group.net;

import rx.Observable;

/**
 * The work on an io thread, what it gives observed on the main thread.
 */
public class ObserveOnTransformer {

    public static <T> Observable.Transformer<T, T> create() {
        return SchedulerTransformer.ioMain();
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return SchedulerTransformer.ioMain();
    }
}
