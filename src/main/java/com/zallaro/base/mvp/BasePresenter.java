/*
 * Base presenter that keeps the attached view and collects Rx subscriptions so they can be
 * cancelled together on detachView. attachView must come before addSubscription; with no view
 * attached, addSubscription cancels instead of storing.
 */
package com.zallaro.base.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    public T view;
    private CompositeSubscription subscriptions;

    public void addSubscription(Subscription subscription) {
        // With no view, the existing composite is cancelled if there is one. Only when none exists
        // is the incoming subscription itself unsubscribed.
        if (view == null) {
            if (subscriptions != null)
                subscriptions.unsubscribe();
            else if (subscription != null)
                subscription.unsubscribe();
            return;
        }
        // The composite is created lazily and never replaced. Once it has been unsubscribed, any
        // later add is unsubscribed immediately.
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }


    protected void unsubscribeAll() {
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    @Override
    public void attachView(T baseView) {
        view = baseView;
    }

    @Override
    public void detachView() {
        // Subscriptions are cancelled before the view is cleared, so pending work stops before the
        // view reference goes away.
        unsubscribeAll();
        this.view = null;
    }
}
