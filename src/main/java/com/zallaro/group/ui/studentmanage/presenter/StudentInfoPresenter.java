/*
 * Loads one student's details and, by a separate call, the classes that student attends. Both
 * requests take the student id and report failure through the same showLoadError. Only
 * getStudentInfo shows the loading state, so a class list request made on its own shows no
 * loading.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.StudentInfoContract;

import java.util.ArrayList;

/**
 * One student's details, then the classes the student attends.
 */
public class StudentInfoPresenter extends EduPresenter<StudentInfoContract.StudentInfoView> {

    public StudentInfoPresenter(RetrofitClient client) {
        super(client);
    }

    public void getStudentInfo(String id) {
        // Loading is shown before the detail request, and the view leaves it when either
        // onGetStudentInfoSuccess or showLoadError arrives.
        view.showLoading();
        request(api.getStudentInfo(id), new EduSubscriber<StudentModel>() {
            @Override
            public void onSuccess(StudentModel data) {
                view.onGetStudentInfoSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadError();
            }
        });
    }

    public void getStudentAttendClassList(String id) {
        request(api.getStudentClasses(id), new EduSubscriber<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> data) {
                view.onGetStudentAttendClassListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed class list shows the same load error as a failed detail load, so the
                // view cannot tell them apart.
                view.showLoadError();
            }
        });
    }
}
