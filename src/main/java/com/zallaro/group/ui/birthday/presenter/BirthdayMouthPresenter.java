/*
 * Fetches the month's birthday lists in one request and hands the result straight to
 * showBirthdayMouth, or calls showError on failure. Unlike the replenish and class presenters, it
 * shows no loading state first, and showContent is never called from this class.
 */
package com.zallaro.group.ui.birthday.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.birthday.BirthdatMonth;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.birthday.contract.BirthdayMouthContract;

/**
 * The teachers and trainees whose birthday falls in this month.
 */
public class BirthdayMouthPresenter extends EduPresenter<BirthdayMouthContract.BirthdayMouthView> {

    public BirthdayMouthPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadBirthdayMonth() {
        request(api.getBirthdayMonth(), new EduSubscriber<BirthdatMonth>() {
            @Override
            public void onSuccess(BirthdatMonth data) {
                view.showBirthdayMouth(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showError();
            }
        });
    }
}
