/*
 * Requests the home index data on each call and shows it in the view. The call runs off the main
 * thread, delivers on it, goes through the shared single-response handling and is handed to
 * addSubscription. Server errors reach the view through showError with their code and message.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.home.HomeIndex;
import com.zallaro.group.ui.home.contract.HomeIndexContract;

public class HomeIndexPresenter extends BasePresenter<HomeIndexContract.View> implements HomeIndexContract.Presenter {
    RetrofitClient httpClient;

    HomeIndexPresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    public void loadHomeIndex() {
        addSubscription(httpClient.getService(ApiService.class)
                .getHomeIndex()
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<HomeIndex>() {
                    @Override
                    public void onSuccess(HomeIndex homeIndex) {
                        // The result is passed to the view as it arrives, with no null check in
                        // this method.
                        view.showHomeIndex(homeIndex);
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showError(errorCode, message);
                        return true;
                    }
                })

        );
    }
}
