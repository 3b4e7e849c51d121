/*
 * Declares the callbacks of the student detail screen that OrderPresenter drives.
 */
package com.zallaro.group.ui.chat.contract;

import com.zallaro.greendao.User;
import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.OrderModel;

import java.util.ArrayList;

/**
 * A student and their latest order.
 */
public interface UserDetailContract {

    interface UserDetailView extends MvpView {
        void showLoading();

        void onRefresh();

        void onRetry();

        /**
         * code tells which load failed: 1 for the orders, 2 for the profile.
         */
        void getFail(int code);

        void getUserSuccess(User user);

        void getOrderSuccess(ArrayList<OrderModel> orders);
    }
}
