/*
 * Callbacks of the student info view: loading, load error, the student's details, and the list of
 * classes that student attends.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.StudentModel;

import java.util.ArrayList;

public interface StudentInfoContract {
    interface StudentInfoView extends MvpView {
        void showLoading();
        void showLoadError();
        void onGetStudentInfoSuccess(StudentModel student);
        void onGetStudentAttendClassListSuccess(ArrayList<ClassModel> classes);
    }
}
