package com.zallaro.group.ui.teachermanager.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.teachermanager.TeacherTraineeModel;

import java.util.ArrayList;

public interface TraineeListContract {
    /**
     * Shown by two screens: the monthly trainee list reports failures through showRequestError and
     * the class-time trainee list through showLoadError; each screen implements the one it uses.
     */
    interface TraineeListView extends MvpView {
        void showLoading();
        void showTraineeModel(ArrayList<TeacherTraineeModel> list);

        default void showLoadError() {
        }

        default void showRequestError() {
        }
    }
}
