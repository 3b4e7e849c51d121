/*
 * Callbacks of the student list view: loading, load error, a retry hook, and the loaded student
 * index list, class list and label list, each delivered separately.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.model.studentmanage.LabelChildMode;
import com.zallaro.group.model.studentmanage.StudentIndex;

import java.util.ArrayList;

public interface StudentListContract {
    interface StudentListView extends MvpView {
        void showLoading();
        void showLoadError();
        void onRetry();
        void onGetStudentListSuccess(ArrayList<StudentIndex> datas);
        void onGetClassListSuccess(ArrayList<ClassModel> classes);
        void onGetLableListSuccess(ArrayList<LabelChildMode> labels);
    }
}
