package com.zallaro.group.ui.personal.contract;

/**
 * Contract for the apply-for-group form; the view is shown each new form step, then told when the
 * application has been submitted.
 */
public interface CountdownContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void onApplySubmitted();

        void showStep(int step);
    }
}
