/*
 * Asks for one day's attendance list and routes the result to the view: loading first, then empty,
 * the list, or an error.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.AttendanceContacts;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.AttendanceDayContract;

import java.util.ArrayList;

/**
 * Loads the day's students grouped by the first letter of their names (time yyyy-MM-dd).
 */
public class AttendanceDayPresenter extends EduPresenter<AttendanceDayContract.AttendanceDayView> {

    public AttendanceDayPresenter(RetrofitClient client) {
        super(client);
    }

    public void getDayAttendance(String time) {
        // Loading shows before the request, so the view leaves any old state before a result
        // arrives.
        view.showLoading();
        request(api.getDayAttendance(time), new EduSubscriber<ArrayList<AttendanceContacts>>() {
            @Override
            public void onSuccess(ArrayList<AttendanceContacts> data) {
                // Null and empty both go to showEmpty, so showSuccess always gets at least one
                // group.
                if (data == null || data.size() == 0) {
                    view.showEmpty();
                } else {
                    view.showSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The code and message are dropped; the view shows its own error state.
                view.showLoadError();
            }
        });
    }
}
