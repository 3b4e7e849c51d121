package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.base.MvpView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of a school-management screen: runs EduApi requests on the io scheduler and delivers
 * their answers on the main thread while the view is attached.
 */
public class EduPresenter<T extends MvpView> extends BasePresenter<T> {
    protected final EduApi api;

    public EduPresenter(RetrofitClient client) {
        api = client.getService(EduApi.class);
    }

    protected <D> void request(Observable<RequestInfo<D>> call, EduSubscriber<D> subscriber) {
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
