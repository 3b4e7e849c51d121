/*
 * Fetches the classes matching the caller's parameters for picking a new student's class. It shows
 * loading first, then either the list or the failed-load state on the view.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.SelectClassContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * The classes a new student can join.
 */
public class SelectClassPresenter extends EduPresenter<SelectClassContract.SelectClassView> {

    public SelectClassPresenter(RetrofitClient client) {
        super(client);
    }

    public void getClassList(Map<String, String> params) {
        view.onLoading();
        request(api.getClassList(params), new EduSubscriber<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> data) {
                view.onGetClassListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // The failure code and message are dropped, so the view only learns that the load
                // failed.
                view.onLoadFail();
            }
        });
    }
}
