/*
 * Loads the attendance record of one class in a single request. It calls showLoading first, then
 * onGetClassTimeListSuccess with the result, or showError on failure.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassTimeRecordModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.ClassAttendRecordContract;

/**
 * The class times of one class with their attendance counts.
 */
public class ClassAttendRecordPresenter extends EduPresenter<ClassAttendRecordContract.ClassAttendRecordView> {

    public ClassAttendRecordPresenter(RetrofitClient client) {
        super(client);
    }

    public void getClassTimeList(String classId) {
        view.showLoading();
        request(api.getClassTimeList(classId), new EduSubscriber<ClassTimeRecordModel>() {
            @Override
            public void onSuccess(ClassTimeRecordModel data) {
                view.onGetClassTimeListSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // The code and message are discarded, so the view only switches to its error
                // state.
                view.showError();
            }
        });
    }
}
