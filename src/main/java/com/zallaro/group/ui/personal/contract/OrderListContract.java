/*
 * Orders are requested a page at a time by page index and size; the view receives either that page
 * of orders or a failure code and message.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.OrderModel;

import java.util.ArrayList;

/**
 * desc 订单
 *
 */
public interface OrderListContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void loadOrders(int pageIndex, int pageSize);

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void showFailure(int errorCode, String message);

        void showOrders(ArrayList<OrderModel> orderModelArrayList);
    }
}
