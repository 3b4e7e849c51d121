package com.zallaro.group.ui.personal.contract;

/**
 * Contract for a countdown; the view is told to start, then fed the remaining seconds.
 */
public interface CountdownContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View2> {

    }

    interface View2 extends com.zallaro.base.mvp.BaseView {
        void startCountdown();

        void updateCountdown(int leftSeconds);
    }
}
