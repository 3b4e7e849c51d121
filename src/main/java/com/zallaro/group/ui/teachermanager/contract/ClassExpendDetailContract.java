/*
 * Declares what the class-date list screen takes from its presenter: a loading state, a request
 * error and the list of dates.
 */
package com.zallaro.group.ui.teachermanager.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.teachermanager.ClassExpendDetailModel;

import java.util.ArrayList;

public interface ClassExpendDetailContract {
    interface ClassExpendDetailView extends MvpView {
        void showLoading();
        void showRequestError();
        void showList(ArrayList<ClassExpendDetailModel> list);
    }
}
