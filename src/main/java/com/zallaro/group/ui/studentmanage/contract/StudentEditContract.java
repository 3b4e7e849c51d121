/*
 * Callbacks of the student edit view: load and request errors, the label list, the student's data
 * to edit, and success or failure of adding or editing, with a message on failure.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentEditMode;

import java.util.ArrayList;

public interface StudentEditContract {
    interface StudentEditView extends MvpView {
        void showLoadError();
        void onRequestFailed();
        void onGetLabelInfoSuccess(ArrayList<LabelChildMode> list);
        void onGetStudentInfoSuccess(StudentEditMode model);
        void onAddStudentSuccess();
        void onAddStudentFail(String message);
        void onEditStudentSuccess();
        void onEditStudentFail(String message);
    }
}
