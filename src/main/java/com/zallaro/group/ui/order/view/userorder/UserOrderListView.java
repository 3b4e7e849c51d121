/*
 * The order list screen of a student, as driven by UserOrderPresenter.
 */
package com.zallaro.group.ui.order.view.userorder;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.OrderModel;

import java.util.ArrayList;

/**
 * Pages of one student's orders.
 */
public interface UserOrderListView extends MvpView {
    void showLoading();

    /**
     * Receives the body of a 200 answer, as one page of orders.
     */
    void requestOrdersListSuccess(ArrayList<OrderModel> orders);

    void onOrdersLoadFailed();
}
