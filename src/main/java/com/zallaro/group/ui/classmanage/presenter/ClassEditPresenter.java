/*
 * Sends one removal request with the class and student ids as string parameters, after showing the
 * loading state. On success the view gets back the removed student's id; on failure it gets the
 * server's code and message.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.ClassEditContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes a student from a class, together with the attendance of that student in it.
 */
public class ClassEditPresenter extends EduPresenter<ClassEditContract.ClassEditView> {

    public ClassEditPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * studentId is final so that the success callback can hand it back to the view.
     */
    public void delClassStudent(String classId, final String studentId) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("studentId", studentId);
        request(api.removeClassStudent(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onDelClassStudentSuccess(studentId);
            }

            @Override
            public void onFail(int code, String message) {
                view.showError(code, message);
            }
        });
    }
}
