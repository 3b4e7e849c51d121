/*
 * View callbacks for one student's attendance: loading, load error, the loaded detail, and a class
 * time just signed.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.AttendanceStudent;

public interface AttendanceStudentContract {
    interface AttendanceStudentView extends MvpView {
        void showLoading();
        void showLoadError();
        void getDataSuccess(AttendanceStudent item);
        /**
         * Gets the class time id and status the server just accepted, so the row can change in
         * place.
         */
        void updateSign(int classTimeId, int status);
    }
}
