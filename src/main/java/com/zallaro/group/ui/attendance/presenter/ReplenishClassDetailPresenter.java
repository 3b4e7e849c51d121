/*
 * Loads the students of one class for the leave and makeup screen. getClassStu shows the view's
 * loading state, sends one request through the inherited request helper, and then either hands the
 * list to getClassStuSuccess or switches the view to its error state.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.ReplenishStudent;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.ReplenishClassDetailContract.ReplenishClassDetailView;

import java.util.ArrayList;

/**
 * The students of one class with their leaves and makeup lessons.
 */
public class ReplenishClassDetailPresenter extends EduPresenter<ReplenishClassDetailView> {

    public ReplenishClassDetailPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * The view must be attached before this call, because showLoading runs at once.
     */
    public void getClassStu(int classId) {
        view.showLoading();
        request(api.getReplenishStudents(classId), new EduSubscriber<ArrayList<ReplenishStudent>>() {
            @Override
            public void onSuccess(ArrayList<ReplenishStudent> data) {
                view.getClassStuSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // The failure code and message are dropped, so the view only learns that loading
                // failed.
                view.showError();
            }
        });
    }
}
