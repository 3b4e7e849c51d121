/*
 * Requests the referral code ranking in one call with no paging and forwards the ranks object to
 * the view. On failure the view gets a call without details, because the error code and message
 * are dropped.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCodeRanks;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeRankContract;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodeRankPresenter extends BizPresenter<ReferralCodeRankContract.View> {
    private final RewardApi api;

    public ReferralCodeRankPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    /**
     * Takes no arguments, so every call asks the server for the same ranking again.
     */
    public void getReferralCodeRank() {
        request(api.getRank(), new Action1<ReferralCodeRanks>() {
            @Override
            public void call(ReferralCodeRanks ranks) {
                view.onShowReferralCodeRankList(ranks);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowReferralCodeRankFail();
            }
        });
    }
}
