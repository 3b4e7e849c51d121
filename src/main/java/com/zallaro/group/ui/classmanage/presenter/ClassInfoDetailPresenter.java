/*
 * Loads one class by id in a single request. It calls showLoading first, then
 * onGetClassInfoSuccess with the ClassModel, or showError with the failure details dropped.
 */
package com.zallaro.group.ui.classmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.classmanage.ClassModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.classmanage.contract.ClassInfoDetailContract;

/**
 * One class, loaded by its id.
 */
public class ClassInfoDetailPresenter extends EduPresenter<ClassInfoDetailContract.ClassInfoDetailView> {

    public ClassInfoDetailPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * The view must be attached before this call, because showLoading runs at once.
     */
    public void getClassInfo(String classId) {
        view.showLoading();
        request(api.getClassInfo(classId), new EduSubscriber<ClassModel>() {
            @Override
            public void onSuccess(ClassModel data) {
                view.onGetClassInfoSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showError();
            }
        });
    }
}
