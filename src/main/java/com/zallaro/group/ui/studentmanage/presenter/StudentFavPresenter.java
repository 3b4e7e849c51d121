/*
 * Loads a page of the students who favourited the school, with the caller's map as parameters, and
 * optionally shows progress first.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.studentmanage.StudentModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.StudentFavContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * The students who marked the school as a favourite, by page (pageNo, pageSize).
 */
public class StudentFavPresenter extends EduPresenter<StudentFavContract.StudentFavView> {

    public StudentFavPresenter(RetrofitClient client) {
        super(client);
    }

    public void getStudentFavList(Map<String, String> params, final boolean showProgress) {
        if (showProgress) {
            view.showProgress();
        }
        request(api.getStudentFavList(params), new EduSubscriber<ArrayList<StudentModel>>() {
            @Override
            public void onSuccess(ArrayList<StudentModel> data) {
                // hideProgress runs on both outcomes even when showProgress was false, so the
                // view's hideProgress is also called when no progress was shown.
                view.hideProgress();
                view.refreshStuFavSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.hideProgress();
                // Progress is hidden before the failure is reported, matching the order on
                // success.
                view.onRequestFailed();
            }
        });
    }
}
