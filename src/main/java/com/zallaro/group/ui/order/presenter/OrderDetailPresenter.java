/*
 * Loads, reprices, refunds, annotates and deletes one order, each as a single BizPresenter.request
 * against OrderApi. The flag given to the latest load is kept in a field, so a price change
 * redraws the order with that same flag. Loading and price-change successes call showOrderDetail.
 * A failed load also calls onRetry after the toast; every other call passes no failure callback.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.order.OrderModel;
import com.zallaro.group.ui.chat.fragment.UserDetailFragment;
import com.zallaro.group.ui.order.contract.detail.OrderDetailView;
import com.zallaro.group.ui.order.fragment.OrderEvents;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class OrderDetailPresenter extends BizPresenter<OrderDetailView> {
    private final OrderApi api;
    /** The flag of the latest load, kept when the order is shown again after a price change. */
    private int flag;

    public OrderDetailPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    /** flag tells the screen what changed the order (0 nothing, see OrderDetailFragment.exitPage). */
    public void loadOrderDetail(String orderId, final int flag) {
        // Saved before the request so that modifyPrice, if it succeeds later, passes the same flag
        // back to showOrderDetail.
        this.flag = flag;
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getOrderDetail(orderId), new Action1<OrderModel>() {
            @Override
            public void call(OrderModel order) {
                // hideLoading runs only on success; on failure the view gets the toast and then
                // onRetry instead.
                view.hideLoading();
                view.showOrderDetail(order, flag);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onRetry();
            }
        });
    }

    public void modifyPrice(String price, String orderId) {
        request(api.modifyPrice(orderId, price), new Action1<OrderModel>() {
            @Override
            public void call(OrderModel order) {
                // Both events are posted before the redraw, so other screens listening on the
                // default EventBus can refresh the price.
                EventBus.getDefault().post(OrderEvents.updatePriceEvent);
                EventBus.getDefault().post(UserDetailFragment.REFRESH_EVENT);
                view.showOrderDetail(order, flag);
            }
        }, null);
    }

    /** Accepts the student's request to drop the course. */
    public void refund(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // "true" accepts the drop; RefusedDropPresenter sends "false" to the same endpoint.
        params.put("pass", "true");
        request(api.handleRefund(params), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onDropSuccess();
            }
        }, null);
    }

    /**
     * remark is final because the success callback hands this same text back to the view, which
     * takes no field from the answer's body.
     */
    public void modifyRemark(final String remark, String orderId) {
        request(api.updateRemark(orderId, remark), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.modifyRemarkSuccess(remark);
            }
        }, null);
    }

    public void orderDelete(String orderId) {
        request(api.deleteOrder(orderId), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onDeleteSuccess();
            }
        }, null);
    }
}
