/*
 * Declares the view calls of the teacher list screen: loading, a request error and the list of
 * teachers.
 */
package com.zallaro.group.ui.teachermanager.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.teachermanager.TeacherModel;

import java.util.ArrayList;

public interface TeacherManagerContract {
    interface TeacherManagerView extends MvpView {
        void showLoading();
        void showRequestError();
        void showList(ArrayList<TeacherModel> list);
    }
}
