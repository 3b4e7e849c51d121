/*
 * Loads one teacher's details by id. getTeacherInfo shows the view's loading state, requests the
 * teacher through the inherited api and gives the TeacherModel to the view, or signals failure
 * without the server's code or message.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.TeacherModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.TeacherDetailContract.TeacherDetailView;

/**
 * One teacher's profile.
 */
public class TeacherDetailPresenter extends EduPresenter<TeacherDetailView> {

    public TeacherDetailPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * teacherId goes to the request unchanged; nothing here checks it for null or empty.
     */
    public void getTeacherInfo(String teacherId) {
        view.showLoading();
        request(api.getTeacherInfo(teacherId), new EduSubscriber<TeacherModel>() {
            @Override
            public void onSuccess(TeacherModel data) {
                view.onGetTeacherDetailSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onGetTeacherDetailFail();
            }
        });
    }
}
