/*
 * Fetches the class list for the class-management screen: loadClassList may show a loading state,
 * sends the caller's query map through the api inherited from EduPresenter, and hands the view
 * either the list or a plain error.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.ClassListContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * The school's classes with their trainees and teachers.
 */
public class ClassListPresenter extends EduPresenter<ClassListContract.ClassListView> {

    public ClassListPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * With showLoading false the view's loading state is not touched; params goes to the request
     * exactly as the caller built it, with no keys added here.
     */
    public void loadClassList(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getClassList(params), new EduSubscriber<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> data) {
                view.onGetClassListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showError();
            }
        });
    }
}
