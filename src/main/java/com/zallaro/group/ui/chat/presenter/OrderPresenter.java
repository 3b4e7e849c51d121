/*
 * Loads a student's orders and profile for the detail screen and performs two order actions. It
 * builds its own OrderApi from the client and passes a success action and a failure action to
 * BizPresenter's request. The two loads report failure through the single getFail callback with
 * distinct codes. Both actions answer success only by asking the view to refresh.
 */
package com.zallaro.group.ui.chat.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.greendao.User;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.chat.contract.UserDetailContract.UserDetailView;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.order.presenter.OrderApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * A student's latest order and profile, and the actions on that order (price, accepting a drop).
 */
public class OrderPresenter extends BizPresenter<UserDetailView> {
    /**
     * Obtained once from the client in the constructor; every request in this class goes through
     * it.
     */
    private final OrderApi api;

    public OrderPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    /** Code 1 of getFail: the orders could not be loaded. */
    public void getOrderDataList(HashMap<String, String> params) {
        // The loading state is skipped when no view is attached.
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrders(params), new Action1<ArrayList<OrderModel>>() {
            @Override
            public void call(ArrayList<OrderModel> orders) {
                view.getOrderSuccess(orders);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.getFail(1);
            }
        });
    }

    /** Code 2 of getFail: the profile could not be loaded. */
    public void getUserData(String studentId) {
        request(api.getStudentUser(studentId), new Action1<User>() {
            @Override
            public void call(User user) {
                view.getUserSuccess(user);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.getFail(2);
            }
        });
    }

    public void modifyPrice(int orderId, String price) {
        // orderId is sent as its decimal string and price exactly as given, for example "42" and
        // "99.00". No failure action is passed.
        request(api.modifyPrice(String.valueOf(orderId), price), new Action1<OrderModel>() {
            @Override
            public void call(OrderModel order) {
                view.onRefresh();
            }
        }, null);
    }

    /** Accepts the student's request to drop the course. */
    public void requestRefund(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // pass is always "true", so this call can only approve a drop request, never reject one.
        params.put("pass", "true");
        request(api.handleRefund(params), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onRefresh();
            }
        }, null);
    }
}
