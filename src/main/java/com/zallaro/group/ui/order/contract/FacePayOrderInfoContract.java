/*
 * Declares the two results a walk-in sale screen receives: a countdown in seconds after an SMS
 * code was requested, and the created order.
 */
package com.zallaro.group.ui.order.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.FacePayOrderInfoModel;

/**
 * Walk-in sale: SMS code and order creation.
 */
public interface FacePayOrderInfoContract {

    interface FacePayOrderInfoView extends MvpView {
        void showGetSmsCodeResult(int seconds);

        void showOrderCreate(FacePayOrderInfoModel order);
    }
}
