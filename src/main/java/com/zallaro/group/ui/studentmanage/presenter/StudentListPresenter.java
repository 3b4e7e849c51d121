/*
 * Serves the student list screen: getStudentList fetches students grouped by initial for the given
 * filter map, and getClassList and getLabelList fetch the options that filter is built from. Only
 * the student request shows loading and a load error. If either filter request fails, it calls
 * onRetry on the view and toasts the server's message.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentIndex;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.StudentListContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Students grouped by initial (filtered by classId and labelId), and the classes and labels to filter by.
 */
public class StudentListPresenter extends EduPresenter<StudentListContract.StudentListView> {

    public StudentListPresenter(RetrofitClient client) {
        super(client);
    }

    public void getStudentList(Map<String, String> params) {
        // The loading state is shown on each call, including a call made to apply a new filter.
        view.showLoading();
        request(api.getStudentList(params), new EduSubscriber<ArrayList<StudentIndex>>() {
            @Override
            public void onSuccess(ArrayList<StudentIndex> data) {
                view.onGetStudentListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadError();
            }
        });
    }

    public void getClassList() {
        // An empty map asks for the classes without any filter, unlike SelectClassPresenter, which
        // passes the caller's parameters.
        request(api.getClassList(new HashMap<String, String>()), new EduSubscriber<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> data) {
                view.onGetClassListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // In both filter requests onRetry comes before the toast, and showLoadError is not
                // called, so a filter failure does not touch the student list's state.
                view.onRetry();
                ToastUtil.show(message);
            }
        });
    }

    public void getLabelList() {
        request(api.getLabels(), new EduSubscriber<ArrayList<LabelChildMode>>() {
            @Override
            public void onSuccess(ArrayList<LabelChildMode> data) {
                view.onGetLableListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onRetry();
                ToastUtil.show(message);
            }
        });
    }
}
