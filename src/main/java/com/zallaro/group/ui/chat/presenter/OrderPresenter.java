package com.zallaro.group.ui.chat.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.chat.contract.UserDetailContract.UserDetailView;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.order.presenter.OrderApi;

import java.util.HashMap;
import java.util.Map;

/**
 * A student's latest order and profile, and the actions on that order (price, accepting a drop).
 */
public class OrderPresenter extends BizPresenter<UserDetailView> {
    private final OrderApi api;

    public OrderPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    /** Code 1 of getFail: the orders could not be loaded. */
    public void getOrderDataList(HashMap<String, String> params) {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrders(params), orders -> view.getOrderSuccess(orders), (code, msg) -> view.getFail(1));
    }

    /** Code 2 of getFail: the profile could not be loaded. */
    public void getUserData(String studentId) {
        request(api.getStudentUser(studentId), user -> view.getUserSuccess(user), (code, msg) -> view.getFail(2));
    }

    public void modifyPrice(int orderId, String price) {
        request(api.modifyPrice(String.valueOf(orderId), price), order -> view.onRefresh(), null);
    }

    /** Accepts the student's request to drop the course. */
    public void requestRefund(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("pass", "true");
        request(api.handleRefund(params), o -> view.onRefresh(), null);
    }
}
