/*
 * View callbacks for the featured feedback list: a loading state, the loaded entries, or a load
 * error.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.setting.FeedbackModel;

import java.util.ArrayList;

/**
 * 精选反馈
 */
public interface FeedbackListContract {

    interface View extends MvpView {
        void showLoading();

        void showFeedbackList(ArrayList<FeedbackModel> feedbackInfo);

        void showLoadError();
    }
}
