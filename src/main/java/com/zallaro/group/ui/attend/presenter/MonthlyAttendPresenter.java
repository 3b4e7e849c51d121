/*
 * Requests each teacher's lesson consumption for one month and passes the unwrapped list to the
 * view. The params map goes out unchanged as query parameters, so the caller supplies the year and
 * month keys.
 */
package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attent.MonthlyAttendModel;
import com.zallaro.group.ui.attend.contract.MonthlyAttendContract.MonthlyAttendView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads each teacher's lesson consumption in one month (year, month).
 */
public class MonthlyAttendPresenter extends EduPresenter<MonthlyAttendView> {

    public MonthlyAttendPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadMonthlyAttend(boolean showLoading, Map<String, String> params) {
        // Passing false skips the loading state, so a refresh keeps the current content visible
        // until the answer arrives.
        if (showLoading) {
            view.showLoading();
        }
        request(api.getMonthlyAttend(params), new EduSubscriber<ArrayList<MonthlyAttendModel>>() {
            @Override
            public void onSuccess(ArrayList<MonthlyAttendModel> data) {
                view.showData(data);
            }

            @Override
            public void onFail(int code, String message) {
                // A network failure and a non-200 code both end in the same error state, and the
                // code and message are dropped.
                view.showLoadError();
            }
        });
    }
}
