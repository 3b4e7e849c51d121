/*
 * Loads the school's teachers, always showing loading first, then passes the view either the list
 * or a request error.
 */
package com.zallaro.group.ui.teachermanager.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.teachermanager.TeacherModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.teachermanager.contract.TeacherManagerContract.TeacherManagerView;

import java.util.ArrayList;

/**
 * The school's teachers.
 */
public class TeacherManagerPresenter extends EduPresenter<TeacherManagerView> {

    public TeacherManagerPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadTeachers() {
        view.showLoading();
        request(api.getTeachers(), new EduSubscriber<ArrayList<TeacherModel>>() {
            @Override
            public void onSuccess(ArrayList<TeacherModel> data) {
                view.showList(data);
            }

            @Override
            public void onFail(int code, String message) {
                // The code and message are dropped, so every failure looks the same to the view.
                view.showRequestError();
            }
        });
    }
}
