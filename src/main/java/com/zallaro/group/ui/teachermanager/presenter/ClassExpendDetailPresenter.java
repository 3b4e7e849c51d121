/*
 * Fetches the dates for the caller's parameter map and hands the view either the list or a request
 * error.
 */
package com.zallaro.group.ui.teachermanager.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.teachermanager.ClassExpendDetailModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.teachermanager.contract.ClassExpendDetailContract.ClassExpendDetailView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The dates a teacher taught one class in one month (classId, teacherId, statDate).
 */
public class ClassExpendDetailPresenter extends EduPresenter<ClassExpendDetailView> {

    public ClassExpendDetailPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * Loading is shown only when asked, so a caller refreshing a list already on screen can skip
     * it. The map is sent unchanged.
     */
    public void loadData(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getClassExpendDetail(params), new EduSubscriber<ArrayList<ClassExpendDetailModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassExpendDetailModel> data) {
                view.showList(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showRequestError();
            }
        });
    }
}
