/*
 * Declares the callbacks of a teacher detail screen: loading, failure, and the loaded teacher.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.TeacherModel;

public interface TeacherDetailContract {
    interface TeacherDetailView extends MvpView {
        void showLoading();
        void onGetTeacherDetailFail();
        void onGetTeacherDetailSuccess(TeacherModel teacher);
    }
}
