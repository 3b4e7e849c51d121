/*
 * Loads a page of one student's orders with the caller's query map. The spinner is optional, and a
 * failure calls onOrdersLoadFailed after the toast.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.order.view.userorder.UserOrderListView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class UserOrderPresenter extends BizPresenter<UserOrderListView> {
    private final OrderApi api;

    public UserOrderPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestOrders(Map<String, String> params, boolean needLoading) {
        // When needLoading is false the view shows no spinner, and the request still goes out the
        // same way.
        if (needLoading && isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrders(params), new Action1<ArrayList<OrderModel>>() {
            @Override
            public void call(ArrayList<OrderModel> orders) {
                view.requestOrdersListSuccess(orders);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // Runs after BizPresenter has already shown the error toast, for both a non-200
                // code and a network error.
                view.onOrdersLoadFailed();
            }
        });
    }
}
