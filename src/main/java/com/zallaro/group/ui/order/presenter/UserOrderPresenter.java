package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.view.userorder.UserOrderListView;

import java.util.Map;

public class UserOrderPresenter extends BizPresenter<UserOrderListView> {
    private final OrderApi api;

    public UserOrderPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestOrders(Map<String, String> params, boolean needLoading) {
        if (needLoading && isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrders(params), orders -> view.requestOrdersListSuccess(orders), (code, msg) -> view.onOrdersLoadFinished());
    }
}
