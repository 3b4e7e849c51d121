/*
 * View callbacks for the list of classes to make up: loading, error, the loaded list, and a
 * removed row.
 */
package com.zallaro.group.ui.attendance.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attendance.ReplenishClass;

import java.util.ArrayList;

public interface ReplenishClassContract {
    interface ReplenishClassView extends MvpView {
        void showLoading();
        void onLoadError();
        void getSuccess(ArrayList<ReplenishClass> classes);
        /**
         * Carries the list position of the removed class.
         */
        void removedClassSuccess(int position);
    }
}
