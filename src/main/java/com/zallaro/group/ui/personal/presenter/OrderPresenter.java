/*
 * Loads one page of the user's orders. loadOrders sends the page number and size as query
 * parameters and unwraps the list through handleListResponse. It hands that list to the view, or
 * passes the server code and message to showFailure.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.OrderModel;
import com.zallaro.group.ui.personal.contract.OrderListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//我的订单
public class OrderPresenter extends BasePresenter<OrderListContract.View> implements OrderListContract.Presenter {


    RetrofitClient apiClient;

    OrderPresenter(RetrofitClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadOrders(int pageIndex, int pageSize) {
        Map<String, Integer> params = new HashMap<>();
        params.put("pageSize", pageSize);
        // pageIndex is sent as pageNo; whether pages count from 0 or 1 is up to the caller and the
        // server, not this method.
        params.put("pageNo", pageIndex);
        addSubscription(apiClient.getService(ApiService.class).getOrderList(params)
                .compose(ApiTransformers.applySchedulers())
                .compose(ResponseTransformers.<OrderModel>handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<OrderModel>>() {

                    @Override
                    public void onSuccess(ArrayList<OrderModel> data) {
                        view.showOrders(data);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.showFailure(code, msg);
                        return true;
                    }
                }));
    }
}
