/*
 * View callbacks for a class time's roll call: the load states, the list of trainees, and the
 * result of a sign request.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.TraineeModel;

import java.util.ArrayList;

public interface AttendanceOperatingContract {
    interface AttendanceOperatingView extends MvpView {
        void showLoading();
        void showLoadError();
        void showEmpty();
        /**
         * AttendanceOperatingPresenter passes true after a sign succeeds; a failure shows a toast
         * instead.
         */
        void showSignIsSuccess(boolean is);
        void showSuccess(ArrayList<TraineeModel> trainees);
    }
}
