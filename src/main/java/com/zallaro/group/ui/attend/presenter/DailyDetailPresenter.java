package com.zallaro.group.ui.attend.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attent.DailyDetailModel;
import com.zallaro.group.ui.attend.contract.dailydetail.DailyDetailView;

/**
 * Loads one day's report (date yyyy-MM-dd).
 */
public class DailyDetailPresenter extends EduPresenter<DailyDetailView> {

    public DailyDetailPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * A date picked on the screen reloads under the progress dialog; the first load and a retry
     * show the loading state.
     */
    public void loadDailyDetail(boolean showProgress, String date) {
        if (showProgress) {
            view.showProgress();
        } else {
            view.showLoading();
        }
        request(api.getDailyDetail(date), new EduSubscriber<DailyDetailModel>() {
            @Override
            public void onSuccess(DailyDetailModel data) {
                view.showData(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.showLoadFailed();
            }
        });
    }
}
