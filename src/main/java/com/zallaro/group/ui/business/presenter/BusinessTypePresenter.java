/*
 * Fetches the list of business types from the server and hands it to the view. The call takes no
 * parameters. The response passes through the scheduler transformer and the general response
 * transformer. The subscriber then sends a success to showTypes and a server error to showError.
 * The subscription is added to the base presenter through addSubscription.
 */
package com.zallaro.group.ui.business.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.business.BusinessType;
import com.zallaro.group.ui.business.contract.BusinessTypeContract;

import java.util.ArrayList;

public class BusinessTypePresenter extends BasePresenter
        <BusinessTypeContract.View> implements BusinessTypeContract.Presenter {

    RetrofitClient apiService;

    BusinessTypePresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadBusinessTypes() {
        // Each call starts a new request, so each retry or pull from the view issues a fresh
        // request.
        addSubscription(apiService.getService(ApiService.class)
                .getBusinessTypes()
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<BusinessType>>() {
                    @Override
                    public void onSuccess(ArrayList<BusinessType> businessTypes) {
                        view.showTypes(businessTypes);
                    }

                    @Override
                    public boolean onServerError(int code,String message) {
                        view.showError(code,message);
                        return true;
                    }
                }));
    }
}
