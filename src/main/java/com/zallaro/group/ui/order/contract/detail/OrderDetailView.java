/*
 * Calls a presenter makes on an order detail screen: loading state, the order with a flag, and the
 * outcome of dropping, refusing a drop, editing the remark or deleting.
 */
package com.zallaro.group.ui.order.contract.detail;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.OrderModel;

/**
 * An order and what can be done with it.
 */
public interface OrderDetailView extends MvpView {
    void showLoading();

    void hideLoading();

    void onRetry();

    void showOrderDetail(OrderModel order, int flag);

    void onDropSuccess();

    void onRefuseDropSuccess();

    void modifyRemarkSuccess(String remark);

    void onDeleteSuccess();
}
