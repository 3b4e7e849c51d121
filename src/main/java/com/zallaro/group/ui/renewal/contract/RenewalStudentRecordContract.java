/*
 * RenewalRecordView receives the handled renewal records of a class, and has loading and refresh
 * error states like the other renewal screens.
 */
package com.zallaro.group.ui.renewal.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.renewal.RenewalStudentRecord;

import java.util.ArrayList;

/**
 * Renewals handled in a class.
 */
public interface RenewalStudentRecordContract {

    interface RenewalRecordView extends MvpView {
        void showRenewalStudentRecordList(ArrayList<RenewalStudentRecord> list);

        void showLoading();

        void onRefreshError();
    }
}
