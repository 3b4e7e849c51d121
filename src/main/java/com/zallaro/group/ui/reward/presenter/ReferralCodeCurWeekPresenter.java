/*
 * Loads the current week's referral codes one page at a time and hands each page, or the failure
 * for that page, to the view. The constructor builds the RewardApi service from the client, and
 * every page request asks for 10 codes through the inherited request helper.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeCurWeekContract.ReferralCodeCurWeekView;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodeCurWeekPresenter extends BizPresenter<ReferralCodeCurWeekView> {
    private final RewardApi api;

    public ReferralCodeCurWeekPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    /**
     * page is final so both anonymous callbacks can pass it back, letting the view tell which page
     * a result or failure belongs to.
     */
    public void getCurWeekReferralCodeList(final int page) {
        request(api.getCurWeekRewards(page, 10), new Action1<ArrayList<ReferralCode>>() {
            @Override
            public void call(ArrayList<ReferralCode> codes) {
                view.showReferralCodes(codes, page);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowCurWeekReferralFail(page);
            }
        });
    }
}
