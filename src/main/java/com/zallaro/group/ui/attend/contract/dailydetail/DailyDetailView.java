/*
 * View contract for one day's report: loading, failure, the detail model, and a progress indicator
 * used for reloads.
 */
package com.zallaro.group.ui.attend.contract.dailydetail;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.attent.DailyDetailModel;

public interface DailyDetailView extends MvpView {
    void showLoading();
    void showLoadFailed();
    void showData(DailyDetailModel detail);
    void showProgress();
}
