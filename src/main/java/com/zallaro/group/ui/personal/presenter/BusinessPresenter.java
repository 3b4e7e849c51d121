/*
 * Loads one page of cooperating businesses for the view. loadBusinesses builds the query map and
 * runs the request through the shared API and list-response transformers. It then passes either
 * the list, or the server's error code and message, back to the view, with the subscription
 * registered through addSubscription.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.ui.personal.contract.BusinessCooperateContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessPresenter extends BasePresenter<BusinessCooperateContract.View> implements BusinessCooperateContract.Presenter {
    RetrofitClient api;

    BusinessPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void loadBusinesses(int status, int pageNo, int pageSize) {
        Map<String, Integer> params = new HashMap<>();
        // A status of zero or below sends no status key, so the list is not filtered by status.
        // Page size and page number are always sent.
        if (status > 0) {
            params.put("status", status);
        }
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        addSubscription(api.getService(ApiService.class).getCooperateBusinessList(params)
                .compose(ApiTransformers.apiTransformer())
                .compose(ResponseTransformers.handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<Business>>() {
                    @Override
                    public void onSuccess(ArrayList<Business> businesses) {
                        view.showBusinesses(businesses);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        // On failure the view gets the code and message, and the handler returns
                        // true.
                        view.showFailure(code, msg);
                        return true;
                    }
                })
        );
    }
}
