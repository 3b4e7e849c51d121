/*
 * Declares the view calls of the teacher month page: loading, a request error and the teacher's
 * month info.
 */
package com.zallaro.group.ui.teachermanager.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.teachermanager.MonthinfoModel;

public interface TeacherExpendMonthContract {
    interface TeacherExpendMonthView extends MvpView {
        void showLoading();
        void showRequestError();
        void shoeMonthinfo(MonthinfoModel data);
    }
}
