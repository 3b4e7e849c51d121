/*
 * Fetches one student's attendance in one class, keyed by classId and studentId. It shows loading
 * first, then hands the view either the result or the failed-load state.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.studentmanage.ClassStudentAttendModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.StudentAttendContract;

import java.util.HashMap;
import java.util.Map;

/**
 * A student's class times in one class and how each was signed.
 */
public class StudentAttendPresenter extends EduPresenter<StudentAttendContract.StudentAttendView> {

    public StudentAttendPresenter(RetrofitClient client) {
        super(client);
    }

    public void getClassStudentAttend(String classId, String studentId) {
        view.onLoading();
        // A fresh map is built for each call, so only these two keys are sent; null ids are put
        // into it as they are.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("studentId", studentId);
        request(api.getClassStudentAttend(params), new EduSubscriber<ClassStudentAttendModel>() {
            @Override
            public void onSuccess(ClassStudentAttendModel data) {
                view.onGetClassStudentAttend(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Every failure, whatever its code, ends in the same failed-load state.
                view.onLoadFail();
            }
        });
    }
}
