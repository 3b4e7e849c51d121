/*
 * Fetches a teacher's month detail for the caller's parameters and gives it to the view. After
 * either outcome, the view may show its empty state if no rows were added.
 */
package com.zallaro.group.ui.teachermanager.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.teachermanager.TeacherExpenddetailModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.teachermanager.contract.TeacherExpendDetailContract.TeacherExpendDetailView;

import java.util.Map;

/**
 * A teacher's classes in one month (teacherId, statDate yyyy-MM) with their class times and trainees.
 */
public class TeacherExpendDetailPresenter extends EduPresenter<TeacherExpendDetailView> {

    public TeacherExpendDetailPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadData(boolean showLoading, Map<String, String> params) {
        if (showLoading) {
            view.showLoading();
        }
        request(api.getTeacherExpendDetail(params), new EduSubscriber<TeacherExpenddetailModel>() {
            @Override
            public void onSuccess(TeacherExpenddetailModel data) {
                view.shoeMonthinfo(data);
                // showEmptyIfNoItems runs after shoeMonthinfo, so its check sees the rows just
                // added. On failure it is the only call, so a failed load shows as empty rather
                // than as an error.
                view.showEmptyIfNoItems();
            }

            @Override
            public void onFail(int code, String message) {
                view.showEmptyIfNoItems();
            }
        });
    }
}
