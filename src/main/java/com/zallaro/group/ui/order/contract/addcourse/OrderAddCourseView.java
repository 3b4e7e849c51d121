package com.zallaro.group.ui.order.contract.addcourse;

import com.zallaro.group.base.MvpView;

/**
 * Class time of an order.
 */
public interface OrderAddCourseView extends MvpView {
    void onSubmitSuccess();
}
