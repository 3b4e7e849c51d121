/*
 * View contract for one teacher's daily attendance: a loading state, an error state, and the list
 * of days to show.
 */
package com.zallaro.group.ui.attend.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attent.TeacherDailyAttend;

import java.util.ArrayList;

public interface TeacherDailyAttendContract {
    interface TeacherDailyAttendView extends MvpView {
        void showLoading();
        void showLoadError();
        void showData(ArrayList<TeacherDailyAttend> attends);
    }
}
