/*
 * View callback for submitting feedback, called once the server accepts it.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;

/**
 * 意见反馈
 */
public interface FeedbackContract {

    interface View extends MvpView {
        void feedbackSuccess();
    }
}
