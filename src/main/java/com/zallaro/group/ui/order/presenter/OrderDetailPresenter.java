package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.contract.detail.OrderDetailView;
import com.zallaro.group.ui.order.fragment.OrderListChildFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter extends BizPresenter<OrderDetailView> {
    private final OrderApi api;
    /** The flag of the latest load, kept when the order is shown again after a price change. */
    private int flag;

    public OrderDetailPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    /** flag tells the screen what changed the order (0 nothing, see OrderDetailFragment.exitPage). */
    public void loadOrderDetail(String orderId, final int flag) {
        this.flag = flag;
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrderDetail(orderId), order -> {
            view.hideLoading();
            view.showOrderDetail(order, flag);
        }, (code, msg) -> view.onRetry());
    }

    public void modifyPrice(String price, String orderId) {
        request(api.modifyPrice(orderId, price), order -> {
            EventBus.getDefault().post(OrderListChildFragment.updatePriceEvent);
            EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
            view.showOrderDetail(order, flag);
        }, null);
    }

    /** Accepts the student's request to drop the course. */
    public void refund(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("pass", "true");
        request(api.handleRefund(params), o -> view.onDropSuccess(), null);
    }

    public void modifyRemark(final String remark, String orderId) {
        request(api.updateRemark(orderId, remark), o -> view.modifyRemarkSuccess(remark), null);
    }

    public void orderDelete(String orderId) {
        request(api.deleteOrder(orderId), o -> view.onDeleteSuccess(), null);
    }
}
