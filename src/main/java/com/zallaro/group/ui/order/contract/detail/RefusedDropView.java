package com.zallaro.group.ui.order.contract.detail;

import com.zallaro.group.base.MvpView;

/**
 * Refusing a student's request to drop the course.
 */
public interface RefusedDropView extends MvpView {
    void onRefuseDropSuccess();
}
