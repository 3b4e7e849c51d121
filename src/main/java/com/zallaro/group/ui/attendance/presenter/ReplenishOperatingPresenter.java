/*
 * Sends one makeup-lesson arrangement for chosen students of a class. arrangeReplenish shows the
 * progress indicator and posts the class id, trainee ids, start time, end time and remark as
 * string parameters. On either outcome it hides the indicator first, then reports success to the
 * view or shows the server's message.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.ReplenishOperatingContract;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Arranges a makeup lesson for some students of a class; the server checks the times.
 */
public class ReplenishOperatingPresenter extends EduPresenter<ReplenishOperatingContract.ReplenishOperatingView> {

    public ReplenishOperatingPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * traineeIds, startTime, endTime and remark are passed through unchanged, so their format is
     * whatever the server accepts.
     */
    public void arrangeReplenish(int classId, String traineeIds, String startTime, String endTime, String remark) {
        view.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        params.put("traineeIds", traineeIds);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("remark", remark);
        request(api.arrangeReplenish(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.hideProgress();
                view.onReplenishSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                // Hiding the indicator on the failure path too keeps it from staying up after a
                // rejected arrangement.
                view.hideProgress();
                ToastUtil.show(message);
            }
        });
    }
}
