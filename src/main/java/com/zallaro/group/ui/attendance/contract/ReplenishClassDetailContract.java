/*
 * View callbacks for loading the students of a class who can take a makeup lesson: loading, error,
 * or the list.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.ReplenishStudent;

import java.util.ArrayList;

public interface ReplenishClassDetailContract {
    interface ReplenishClassDetailView extends MvpView {
        void showLoading();
        void showError();
        void getClassStuSuccess(ArrayList<ReplenishStudent> students);
    }
}
