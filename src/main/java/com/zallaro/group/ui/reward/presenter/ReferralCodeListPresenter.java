/*
 * Lists the user's referral codes ten per page and deletes a code by id, sending each server
 * result to a matching view callback. Both methods use the inherited request helper with a success
 * action and a failure action. The failure action receives an error code and message, but only the
 * page or the delete event reaches the view.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeListContract.ReferralCodeListView;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodeListPresenter extends BizPresenter<ReferralCodeListView> {
    private final RewardApi api;

    public ReferralCodeListPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralCodeList(final int page) {
        request(api.getCodes(page, 10), new Action1<ArrayList<ReferralCode>>() {
            @Override
            public void call(ArrayList<ReferralCode> codes) {
                view.showReferralCodes(codes, page);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowReferralFail(page);
            }
        });
    }

    /** onRetry shows the progress while the code is deleted. */
    public void delReferralCode(int id) {
        // The view enters its progress state before the request is sent, so onDeleteSuccess or
        // onDeleteFail always comes after it.
        view.onRetry();
        request(api.deleteCode(id), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onDeleteSuccess();
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onDeleteFail();
            }
        });
    }
}
