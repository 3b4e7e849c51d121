/*
 * Callbacks of the class picker view: loading, load failure, and the loaded class list.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.classmanage.ClassModel;

import java.util.ArrayList;

public interface SelectClassContract {
    interface SelectClassView extends MvpView {
        void onLoading();
        void onLoadFail();
        void onGetClassListSuccess(ArrayList<ClassModel> classes);
    }
}
