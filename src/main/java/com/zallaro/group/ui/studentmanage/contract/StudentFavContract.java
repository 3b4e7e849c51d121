/*
 * Callbacks of the favourites view: show and hide progress, load and request errors, and the
 * refreshed student list.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.studentmanage.StudentModel;

import java.util.ArrayList;

public interface StudentFavContract {
    interface StudentFavView extends MvpView {
        void showProgress();
        void hideProgress();
        void showLoadError();
        void onRequestFailed();
        void refreshStuFavSuccess(ArrayList<StudentModel> list);
    }
}
