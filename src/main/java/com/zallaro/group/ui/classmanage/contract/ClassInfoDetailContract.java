/*
 * Declares the callbacks ClassInfoDetailPresenter drives: loading, error, and the loaded class.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassModel;

public interface ClassInfoDetailContract {
    interface ClassInfoDetailView extends MvpView {
        void showLoading();
        void showError();
        void onGetClassInfoSuccess(ClassModel classInfo);
    }
}
