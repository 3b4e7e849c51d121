/*
 * View callbacks while a makeup lesson is arranged: show progress, hide progress, and success.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;

public interface ReplenishOperatingContract {
    interface ReplenishOperatingView extends MvpView {
        void showProgress();
        void hideProgress();
        void onReplenishSuccess();
    }
}
