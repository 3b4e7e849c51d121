/*
 * Drives the attendance calendar with three requests: the first load, a day switch and a month
 * switch. The first load and the day switch use the same endpoint, with a null date for the first
 * and the picked day after that. Only the first load shows loading and sends a failure to
 * showError; the switches keep what is on screen and show a toast.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.AttendanceModel;
import com.zallaro.group.model.attendance.CalendarModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.CalendarListContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;

/**
 * The attendance calendar: today's month with its marks and class times, then the day or month picked.
 */
public class CalendarListPresenter extends EduPresenter<CalendarListContract.CalendarListView> {

    public CalendarListPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadCalendar() {
        view.showLoading();
        // A null date sends no day, so the endpoint chooses which day to return.
        request(api.getCalendar(null), new EduSubscriber<AttendanceModel>() {
            @Override
            public void onSuccess(AttendanceModel data) {
                view.getCalendarDataSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showError();
            }
        });
    }

    /**
     * date: yyyy-MM-dd.
     */
    public void switchDay(String date) {
        // No loading state here, so the current calendar stays visible while the day loads.
        request(api.getCalendar(date), new EduSubscriber<AttendanceModel>() {
            @Override
            public void onSuccess(AttendanceModel data) {
                view.switchDaySuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // finishRefresh comes before the toast, so the refresh state ends even though no
                // data came.
                view.finishRefresh();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * month: yyyy-MM.
     */
    public void switchMonth(String month) {
        // Returns only the month's calendar marks, not a day's class times.
        request(api.getCalendarMonth(month), new EduSubscriber<ArrayList<CalendarModel>>() {
            @Override
            public void onSuccess(ArrayList<CalendarModel> data) {
                view.switchMonthSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only shows a toast; the marks already on screen stay.
                ToastUtil.show(message);
            }
        });
    }
}
