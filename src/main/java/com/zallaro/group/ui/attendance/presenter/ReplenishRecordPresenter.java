/*
 * Loads the makeup lessons of one class and routes the result to one of three view states:
 * content, empty or error. loadRecords can skip the loading state, and an answer with no records
 * goes to showEmpty instead of getSuccess.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.ReplenishRecord;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.ReplenishRecordContract;

import java.util.ArrayList;

/**
 * The makeup lessons arranged for one class.
 */
public class ReplenishRecordPresenter extends EduPresenter<ReplenishRecordContract.ReplenishRecordView> {

    public ReplenishRecordPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadRecords(int classId, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getReplenishRecords(classId), new EduSubscriber<ArrayList<ReplenishRecord>>() {
            @Override
            public void onSuccess(ArrayList<ReplenishRecord> data) {
                // A null list and an empty list are treated alike, so getSuccess only ever
                // receives at least one record.
                if (data == null || data.size() == 0) {
                    view.showEmpty();
                } else {
                    view.getSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                view.showError();
            }
        });
    }
}
