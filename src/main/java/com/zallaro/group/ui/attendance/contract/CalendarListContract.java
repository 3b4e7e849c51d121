/*
 * View callbacks for the attendance calendar: the load states, the first data, a day switch that
 * returns full day data, and a month switch that returns only that month's calendar marks.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.model.attendance.CalendarModel;

import java.util.ArrayList;

public interface CalendarListContract {
    interface CalendarListView extends MvpView {
        void showLoading();
        void showError();
        void showEmpty();
        /**
         * Called on a failed day switch so a pending refresh can end.
         */
        void finishRefresh();
        void getCalendarDataSuccess(AttendanceModel data);
        void switchDaySuccess(AttendanceModel data);
        void switchMonthSuccess(ArrayList<CalendarModel> calendar);
    }
}
