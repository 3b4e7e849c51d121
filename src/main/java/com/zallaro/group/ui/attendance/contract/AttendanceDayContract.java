/*
 * View callbacks for loading one day's attendance: loading, error, empty, or the grouped list.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.AttendanceContacts;

import java.util.ArrayList;

public interface AttendanceDayContract {
    interface AttendanceDayView extends MvpView {
        void showLoading();
        void showLoadError();
        void showEmpty();
        /**
         * AttendanceDayPresenter calls this only with a non-empty list.
         */
        void showSuccess(ArrayList<AttendanceContacts> contacts);
    }
}
