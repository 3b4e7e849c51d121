/*
 * Callbacks of the label manager view: loading and failure states, the label list, a newly added
 * label, and a finished deletion, which receives a View rather than a label.
 */
package com.zallaro.group.ui.studentmanage.contract;

import android.view.View;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.studentmanage.LabelChildMode;

import java.util.ArrayList;

public interface LabelManagerContract {
    interface LabelManagerView extends MvpView {
        void onLoading();
        void onLoadFail();
        void showLableList(ArrayList<LabelChildMode> lables);
        void addLableSuccess(LabelChildMode lable);
        void deleteLableSuccess(View view);
    }
}
