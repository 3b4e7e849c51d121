/*
 * Declares loading, success and failure callbacks for a release action.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;

public interface ReleaseWarmPromptContract {
    interface ReleaseWarmPromptView extends MvpView {
        void showLoading();
        void onReleaseSuccess();
        void onReleaseFail();
    }
}
