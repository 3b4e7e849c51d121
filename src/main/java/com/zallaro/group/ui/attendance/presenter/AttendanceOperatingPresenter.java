/*
 * Loads the trainees of one class time for roll call and sends a batch sign for the chosen
 * trainees. Both requests send their ids as strings in a parameter map. Loading takes the view
 * through loading, then empty, the list or an error; signing reports success to the view and shows
 * the server message as a toast on failure.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.TraineeModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.AttendanceOperatingContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Roll call of one class time: loads its trainees and marks the checked ones.
 */
public class AttendanceOperatingPresenter extends EduPresenter<AttendanceOperatingContract.AttendanceOperatingView> {

    public AttendanceOperatingPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadTrainees(int classId, int classTimeId) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        // The + "" turns each int into the String the map needs.
        params.put("classId", classId + "");
        params.put("classTimeId", classTimeId + "");
        request(api.getClassTimeRoll(params), new EduSubscriber<ArrayList<TraineeModel>>() {
            @Override
            public void onSuccess(ArrayList<TraineeModel> data) {
                // Null and empty both show the empty state.
                if (data == null || data.size() == 0) {
                    view.showEmpty();
                } else {
                    view.showSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadError();
            }
        });
    }

    /**
     * status: 1 normal, 2 leave, 3 absent; traineeIds is a comma list.
     */
    public void sign(int classId, int classTimeId, String traineeIds, int status) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        params.put("classTimeId", classTimeId + "");
        params.put("traineeIds", traineeIds);
        params.put("status", status + "");
        // The response body is ignored; only success or failure matters.
        request(api.sign(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Always true; the view never gets false from here, because a failure goes to a
                // toast instead.
                view.showSignIsSuccess(true);
            }

            @Override
            public void onFail(int code, String message) {
                // The server's message is shown as it is.
                ToastUtil.show(message);
            }
        });
    }
}
