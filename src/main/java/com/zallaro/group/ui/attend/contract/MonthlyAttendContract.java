/*
 * View contract for the monthly attendance screen: a loading state, a load-error state, and the
 * list of teachers to show on success.
 */
package com.zallaro.group.ui.attend.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attent.MonthlyAttendModel;

import java.util.ArrayList;

public interface MonthlyAttendContract {
    interface MonthlyAttendView extends MvpView {
        void showLoading();
        void showLoadError();
        void showData(ArrayList<MonthlyAttendModel> attends);
    }
}
