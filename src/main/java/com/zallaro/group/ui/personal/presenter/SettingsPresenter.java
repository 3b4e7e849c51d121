/*
 * Drives version checking and logout. checkVersion requests update info for an app type, shows a
 * loading dialog on subscribe, and passes a non-null result to the view. logout clears the web
 * view cache, then runs local logout and the server logout call together and reports the outcome
 * to the view. Both register their subscriptions through addSubscription from BasePresenter.
 */
package com.zallaro.group.ui.personal.presenter;

import com.tencent.smtt.sdk.QbSdkHelper;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.net.SafeSubscriberOperator;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.ui.personal.contract.VersionUpdateContract;
import com.zallaro.group.util.ClientUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SettingsPresenter extends BasePresenter<VersionUpdateContract.View> implements VersionUpdateContract.Presenter {

    /**
     * Supplies the ApiService used by both requests.
     */
    private RetrofitClient apiService;

    SettingsPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void checkVersion(int appType) {
        // Schedulers are applied first, and the loading dialog opens on subscribe. handleResponse
        // unwraps RequestInfo into VersionUpdate using the view. SafeSubscriberOperator then wraps
        // the subscriber before ApiSubscriber receives the result.
        addSubscription(apiService.getService(ApiService.class).getVersionUpdate(appType)
                .compose(ApiTransformers.<RequestInfo<VersionUpdate>>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.<VersionUpdate>handleResponse(view))
                .lift(new SafeSubscriberOperator<VersionUpdate>())
                .subscribe(new ApiSubscriber<VersionUpdate>() {
                    @Override
                    public void onSuccess(VersionUpdate result) {
                        view.dismissLoading();
                        // A null result only closes the dialog.
                        if (result != null) {
                            view.showVersionUpdate(result);
                        }
                    }

                    @Override
                    public boolean onServerError(int errCode, String errMsg) {
                        // Closes the dialog on a server error; the returned true is handed back to
                        // ApiSubscriber.
                        view.dismissLoading();
                        return true;
                    }
                })
        );
    }

    public void logout() {
        view.showProgressDialog("");

        // Web view cache is cleared through QbSdkHelper before either logout source runs.
        QbSdkHelper.clearAllWebViewCache(true);

        Observable<RequestInfo> observable = apiService.getService(ApiService.class).logout();

        // Emits the boolean returned by ClientUtils.logout() as a single onNext.
        Observable<Boolean> cacheObserver = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                emitLogoutState(subscriber);
            }

            public void emitLogoutState(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(ClientUtils.logout());
            }
        });


        // merge subscribes to both sources on the io scheduler, and results are delivered on the
        // main thread. Only the server's RequestInfo closes the dialog and reports the logout; the
        // local Boolean is ignored. An error from either source still reports the user as logged
        // out.
        addSubscription(Observable.merge(cacheObserver, observable)
                .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissLoading();
                                view.onLoggedOut(true);
                            }

                            @Override
                            public void onNext(Object obj) {
                                // Items are told apart by type, because the merged stream carries
                                // both Boolean and RequestInfo values.
                                if (obj instanceof RequestInfo) {
                                    view.dismissLoading();
                                    view.onLoggedOut(true);
                                }

                            }
                        }));

    }

}
