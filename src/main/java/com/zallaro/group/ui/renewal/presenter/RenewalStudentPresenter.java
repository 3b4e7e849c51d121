/*
 * Loads the students of a renewal class and sends them renewal reminders. The list load follows
 * the same pattern as the other renewal presenters, while sending shows a progress indicator and
 * hands the view the chosen trainee ids together with the send time from the server's reply.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.renewal.RenewalStudent;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalStudentContract.RenewalStudentView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class RenewalStudentPresenter extends BizPresenter<RenewalStudentView> {
    private final RenewalApi api;

    public RenewalStudentPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** With showProgress the screen shows its loading state (showLoading) until the answer. */
    public void getRenewalStudentList(boolean showProgress, Map<String, String> params) {
        if (showProgress && isViewAttached()) {
            view.showLoading();
        }
        request(api.getStudents(params), new Action1<ArrayList<RenewalStudent>>() {
            @Override
            public void call(ArrayList<RenewalStudent> list) {
                view.showRenewalStudentList(list);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onRefreshError();
            }
        });
    }

    /** Sends the students a reminder to renew; the answer carries the time it was sent. */
    public void sendMsgNotice(String classId, final String traineeIds) {
        // traineeIds is final so the success callback can return the same string the request sent,
        // one call covering every chosen student.
        view.showProgress();
        request(api.sendNotice(classId, traineeIds), new Action1<RenewalStudent>() {
            @Override
            public void call(RenewalStudent sent) {
                // The reply's RenewalStudent supplies only the send time here; the ids come from
                // the request, not from the reply.
                view.onNoticeSent(traineeIds, sent.getLastTime());
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onNoticeFailed();
            }
        });
    }
}
