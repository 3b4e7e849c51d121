package com.zallaro.group.ui.order.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.OrderResult;

/**
 * Walk-in sale: payment state of the order.
 */
public interface FacePayContract {

    interface FacePayView extends MvpView {
        void showOrderInfo(OrderResult result);
    }
}
