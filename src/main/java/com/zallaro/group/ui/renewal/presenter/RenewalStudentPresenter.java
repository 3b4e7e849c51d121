package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentContract.RenewalStudentView;

import java.util.Map;

public class RenewalStudentPresenter extends BizPresenter<RenewalStudentView> {
    private final RenewalApi api;

    public RenewalStudentPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** With showProgress the screen shows its loading state (onLoadFailed) until the answer. */
    public void getRenewalStudentList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.onLoadFailed();
        }
        request(api.getStudents(params), list -> view.showRenewalStudentList(list), (code, msg) -> view.onRefreshError());
    }

    /** Sends the students a reminder to renew; the answer carries the time it was sent. */
    public void sendMsgNotice(String classId, final String traineeIds) {
        view.showProgress();
        request(api.sendNotice(classId, traineeIds), sent -> view.onNoticeSent(traineeIds, sent.getLastTime()),
                (code, msg) -> view.onNoticeFailed());
    }
}
