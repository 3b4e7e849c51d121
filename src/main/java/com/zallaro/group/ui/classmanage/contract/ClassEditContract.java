/*
 * Declares the callbacks ClassEditPresenter drives; a successful removal returns the removed
 * student's id.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;

public interface ClassEditContract {
    interface ClassEditView extends MvpView {
        void showLoading();
        void showError(int code, String message);
        void onDelClassStudentSuccess(String studentId);
    }
}
