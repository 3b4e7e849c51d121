/*
 * Backs the personal page with two requests: a version check against the running app version and a
 * tips lookup. The version check is wrapped in SafeSubscriberOperator and uses a plain subscriber
 * whose completion and error callbacks do nothing. As a result only a non-null result reaches
 * view.showVersionUpdate, and failures show nothing. For tips, any server error makes the view log
 * out, and that callback returns false.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.net.SafeSubscriberOperator;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.ui.home.contract.MineContract;

import rx.Subscriber;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {
    RetrofitClient httpClient;

    MinePresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    public void checkVersion(int currentVersion) {
        addSubscription(httpClient.getService(ApiService.class).getVersionUpdate(currentVersion)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .lift(new SafeSubscriberOperator<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item arrives as Object and is cast to
                        // VersionUpdate. An item of any other type would throw here.
                        handleVersionUpdate((VersionUpdate) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleVersionUpdate(VersionUpdate entity) {
                        // A null result is ignored, so the view is only called when there is
                        // update data to show.
                        if (entity != null) {
                            view.showVersionUpdate(entity);
                        }
                    }
                }));
    }

    public void loadTips() {
        addSubscription(httpClient.getService(ApiService.class).getMineTips()
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<MineTipsModel>() {
                    @Override
                    public void onSuccess(MineTipsModel mineTipsModel) {
                        // The tips model is passed to the view as it is, with no null check in
                        // this method.
                        view.showMineTips(mineTipsModel);
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.onLogout();
                        return false;
                    }
                }));
    }
}
