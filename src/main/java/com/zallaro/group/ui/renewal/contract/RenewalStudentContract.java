package com.zallaro.group.ui.renewal.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.renewal.RenewalStudent;

import java.util.ArrayList;

/**
 * Students of a class due to renew, and reminders to them.
 */
public interface RenewalStudentContract {

    interface RenewalStudentView extends MvpView {
        void showRenewalStudentList(ArrayList<RenewalStudent> list);

        void showLoading();

        void onRefreshError();

        void onNoticeSent(String traineeId, String lastTime);

        void onNoticeFailed();

        void showProgress();
    }
}
