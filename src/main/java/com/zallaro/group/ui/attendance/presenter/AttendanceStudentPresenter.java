/*
 * Loads one trainee's attendance detail and signs one of that trainee's class times. loadDetail
 * builds its query from a required trainee id plus an optional class time id and day. sign sends a
 * one-trainee sign, and on success the same class time id and status go back through updateSign.
 */
package com.zallaro.group.ui.attendance.presenter;

import android.text.TextUtils;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.AttendanceStudent;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.AttendanceStudentContract;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One student's class times of a day (or one class time) and signing each of them.
 */
public class AttendanceStudentPresenter extends EduPresenter<AttendanceStudentContract.AttendanceStudentView> {

    public AttendanceStudentPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadDetail(int traineeId, Integer classTimeId, String time) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("traineeId", traineeId + "");
        // A null id leaves the key out, as ContactsSearchAdapter does, so the request covers the
        // trainee's whole day.
        if (classTimeId != null) {
            params.put("classTimeId", classTimeId + "");
        }
        // A null or empty time leaves the key out.
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        request(api.getAttendanceStudent(params), new EduSubscriber<AttendanceStudent>() {
            @Override
            public void onSuccess(AttendanceStudent data) {
                // The detail goes to the view with no null or empty check.
                view.getDataSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadError();
            }
        });
    }

    public void sign(int traineeId, final int classTimeId, final int signStatus, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("classTimeId", classTimeId + "");
        // A single id, the one-item form of the comma list that the batch sign takes.
        params.put("traineeIds", traineeId + "");
        params.put("status", signStatus + "");
        request(api.sign(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                // classTimeId and signStatus are final so this callback can use them; the view
                // updates its row without another load.
                view.updateSign(classTimeId, signStatus);
            }

            @Override
            public void onFail(int code, String message) {
                // On failure only a toast shows, and the row keeps its old status.
                ToastUtil.show(message);
            }
        });
    }
}
