package com.zallaro.group.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the title-bar fragments: holds its view while attached and the requests it started,
 * which end when the view detaches.
 */
public class BasePresenter<T extends MvpView> {
    public T view;
    private CompositeSubscription subscriptions;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
