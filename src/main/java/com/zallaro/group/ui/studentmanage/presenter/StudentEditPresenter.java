/*
 * Backs the student add and edit screen: getLabelInfo loads the school's labels, getStudentInfo
 * loads an existing student, and addStudent or editStudent submit the caller's form map. Both load
 * failures end in the same showLoadError. Submit failures pass the server's message to the view,
 * so it can show why the save was refused.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentEditMode;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.StudentEditContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adds a student or edits one; the server checks the name and the phone numbers.
 */
public class StudentEditPresenter extends EduPresenter<StudentEditContract.StudentEditView> {

    public StudentEditPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * Loads only the label list, without any student. getStudentInfo returns the labels together
     * with the student.
     */
    public void getLabelInfo() {
        request(api.getLabels(), new EduSubscriber<ArrayList<LabelChildMode>>() {
            @Override
            public void onSuccess(ArrayList<LabelChildMode> data) {
                view.onGetLabelInfoSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadError();
            }
        });
    }

    /**
     * The student with every label, those of the student with status 1.
     */
    public void getStudentInfo(String id) {
        request(api.getStudentEditInfo(id), new EduSubscriber<StudentEditMode>() {
            @Override
            public void onSuccess(StudentEditMode data) {
                view.onGetStudentInfoSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // Shares showLoadError with getLabelInfo, so the view cannot tell which load
                // failed.
                view.showLoadError();
            }
        });
    }

    public void addStudent(Map<String, String> params) {
        request(api.addStudent(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onAddStudentSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                // Unlike the loads, the message is passed on, since it carries the server's reason
                // for refusing the student.
                view.onAddStudentFail(message);
            }
        });
    }

    public void editStudent(Map<String, String> params) {
        request(api.updateStudent(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.onEditStudentSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                // The map goes to updateStudent untouched; nothing in this method adds the
                // student's id.
                view.onEditStudentFail(message);
            }
        });
    }
}
