/*
 * Loads a teacher's month info by teacher id, showing loading first and then either the info or a
 * request error on the view.
 */
package com.zallaro.group.ui.teachermanager.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.teachermanager.MonthinfoModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.teachermanager.contract.TeacherExpendMonthContract.TeacherExpendMonthView;

/**
 * The teacher shown above the month tabs.
 */
public class TeacherExpendMonthPresenter extends EduPresenter<TeacherExpendMonthView> {

    public TeacherExpendMonthPresenter(RetrofitClient client) {
        super(client);
    }

    public void getTeacherMonthinfo(String teacherId) {
        view.showLoading();
        // The id goes straight into the api call; no parameter map is built here, unlike the
        // detail presenters.
        request(api.getTeacherMonthInfo(teacherId), new EduSubscriber<MonthinfoModel>() {
            @Override
            public void onSuccess(MonthinfoModel data) {
                view.shoeMonthinfo(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showRequestError();
            }
        });
    }
}
