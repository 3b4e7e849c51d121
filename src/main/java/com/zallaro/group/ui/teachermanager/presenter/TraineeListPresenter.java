/*
 * Loads trainee attendance grouped by class time from two endpoints with the same result type:
 * loadTraineeList uses getClassTimeTrainees and loadData uses getMonthTrainees. Both optionally
 * show loading and hand the list to showTraineeModel. They differ only in their failure call,
 * showLoadError for the first and showRequestError for the second, so each screen's view must
 * override the one its method reaches.
 */
package com.zallaro.group.ui.teachermanager.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.teachermanager.contract.TraineeListContract.TraineeListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Trainee attendance grouped by class time: of some class times (classTimeIds), or of one class in
 * one month (classId, statDate).
 */
public class TraineeListPresenter extends EduPresenter<TraineeListView> {

    public TraineeListPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadTraineeList(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getClassTimeTrainees(params), new EduSubscriber<ArrayList<TeacherTraineeModel>>() {
            @Override
            public void onSuccess(ArrayList<TeacherTraineeModel> data) {
                view.showTraineeModel(data);
            }

            @Override
            public void onFail(int code, String message) {
                // TraineeListView gives showLoadError an empty default, so a view that does not
                // override it shows nothing when this load fails.
                view.showLoadError();
            }
        });
    }

    public void loadData(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getMonthTrainees(params), new EduSubscriber<ArrayList<TeacherTraineeModel>>() {
            @Override
            public void onSuccess(ArrayList<TeacherTraineeModel> data) {
                view.showTraineeModel(data);
            }

            @Override
            public void onFail(int code, String message) {
                // showRequestError also has an empty default, so a month view that overrides only
                // showLoadError would show nothing when this load fails.
                view.showRequestError();
            }
        });
    }
}
