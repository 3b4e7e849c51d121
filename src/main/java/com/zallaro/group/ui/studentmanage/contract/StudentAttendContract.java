/*
 * Callbacks of the attendance view: loading, load failure, and a student's attendance model for
 * one class.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.studentmanage.ClassStudentAttendModel;

public interface StudentAttendContract {
    interface StudentAttendView extends MvpView {
        void onLoading();
        void onLoadFail();
        void onGetClassStudentAttend(ClassStudentAttendModel model);
    }
}
