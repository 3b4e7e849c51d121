/*
 * The mark renewal screen: markRenewalSuccess receives the status marked, onMarkFailed handles a
 * failure and showProgress shows a wait state.
 */
package com.zallaro.group.ui.renewal.contract;

import com.zallaro.group.base.MvpView;

/**
 * Marking a student renewed or not.
 */
public interface MarkRenewalContract {

    interface MarkRenewalView extends MvpView {
        void markRenewalSuccess(int status);

        void onMarkFailed();

        void showProgress();
    }
}
