/*
 * Declares the callbacks of a class list screen: loading, error, and delivery of the list of
 * classes.
 */
package com.zallaro.group.ui.classmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassModel;

import java.util.ArrayList;

public interface ClassListContract {
    interface ClassListView extends MvpView {
        void showLoading();
        void showError();
        void onGetClassListSuccess(ArrayList<ClassModel> list);
    }
}
