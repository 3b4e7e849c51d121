/*
 * Requests one page of businesses from the server and passes the result to the view. The query map
 * always carries pageNo and pageSize, plus typeId when it is zero or more. The response goes
 * through the scheduler transformer and the list-response transformer, and then the subscriber
 * calls showBusinesses or showError. The subscription is registered with the base presenter
 * through addSubscription.
 */
package com.zallaro.group.ui.business.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.business.Business;
import com.zallaro.group.ui.business.contract.BusinessContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessListPresenter extends BasePresenter
        <BusinessContract.View> implements BusinessContract.Presenter {

    RetrofitClient apiService;

    BusinessListPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadBusinesses(int typeId,int pageNo,int pageSize) {

        // With typeId 3, page 2 and size 10, the map sends typeId=3, pageSize=10 and pageNo=2.
        // With typeId -1, typeId is left out.
        Map<String,Integer> map = new HashMap<>();

        // A negative typeId requests businesses of all types
        if(typeId >= 0){
            map.put("typeId",typeId);
        }

        map.put("pageSize",pageSize);
        map.put("pageNo",pageNo);

        // Each call starts a separate request, so two quick calls can deliver two pages to the
        // view.
        addSubscription(apiService.getService(ApiService.class)
                .getBusinessList(map)
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<Business>>() {
                    @Override
                    public void onSuccess(ArrayList<Business> businesses) {
                        view.showBusinesses(businesses);
                    }

                    @Override
                    public boolean onServerError(int code,String message) {
                        view.showError(code,message);
                        return true;
                    }
                }));
    }
}
