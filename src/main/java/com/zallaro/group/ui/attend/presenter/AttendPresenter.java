/*
 * Requests one teacher's daily attendance through the shared EduApi and request helper. It hands
 * the unwrapped list to the view, or shows the error state. The params map goes out unchanged as
 * query parameters, so the caller supplies the year, month and teacherId keys.
 */
package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attent.TeacherDailyAttend;
import com.zallaro.group.ui.attend.contract.TeacherDailyAttendContract.TeacherDailyAttendView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads one teacher's days of a month (year, month, teacherId).
 */
public class AttendPresenter extends EduPresenter<TeacherDailyAttendView> {

    public AttendPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadTeacherDailyAttend(boolean showLoading, Map<String, String> params) {
        // With showLoading false, a refresh reloads without replacing the content with the loading
        // state. A failure shows the error state either way.
        if (showLoading) {
            view.showLoading();
        }
        request(api.getTeacherDailyAttend(params), new EduSubscriber<ArrayList<TeacherDailyAttend>>() {
            @Override
            public void onSuccess(ArrayList<TeacherDailyAttend> data) {
                view.showData(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Network errors and non-200 codes both end here, and the code and message are
                // dropped.
                view.showLoadError();
            }
        });
    }
}
