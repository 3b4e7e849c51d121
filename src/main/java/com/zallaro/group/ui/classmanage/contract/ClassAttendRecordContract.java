/*
 * Declares the callbacks ClassAttendRecordPresenter drives: loading, error, and the class's time
 * list with attendance.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassTimeRecordModel;

public interface ClassAttendRecordContract {
    interface ClassAttendRecordView extends MvpView {
        void showLoading();
        void showError();
        void onGetClassTimeListSuccess(ClassTimeRecordModel model);
    }
}
