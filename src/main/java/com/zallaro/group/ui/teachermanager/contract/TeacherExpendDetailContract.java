/*
 * Declares the view calls of a teacher's month detail: loading, the month data, and an empty-list
 * check made after either outcome.
 */
package com.zallaro.group.ui.teachermanager.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.teachermanager.TeacherExpenddetailModel;

public interface TeacherExpendDetailContract {
    interface TeacherExpendDetailView extends MvpView {
        void showLoading();
        void showEmptyIfNoItems();
        void shoeMonthinfo(TeacherExpenddetailModel data);
    }
}
