/*
 * Requests the list of report dates and passes it to DailyView. The loading state is shown on
 * every call, before the request starts.
 */
package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.contract.daily.DailyView;

import java.util.ArrayList;

/**
 * Loads the dates that have a daily report.
 */
public class DailyPresenter extends EduPresenter<DailyView> {

    public DailyPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadDailyList() {
        view.showLoading();
        request(api.getDailyList(), new EduSubscriber<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                view.showData(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Any failure, whether a network error or a non-200 code, ends in the same failed
                // state, and the code and message are dropped.
                view.showLoadFailed();
            }
        });
    }
}
