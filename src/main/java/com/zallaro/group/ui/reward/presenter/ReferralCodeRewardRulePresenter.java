/*
 * Fetches the referral reward rules in a single request and passes the RewardRule to the view on
 * success. On failure the view gets a call with no details, because the code and message are not
 * forwarded.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.RewardRule;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeRewardRuleContract;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodeRewardRulePresenter extends BizPresenter<ReferralCodeRewardRuleContract.View> {
    private final RewardApi api;

    public ReferralCodeRewardRulePresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    /**
     * Every call sends a fresh request; nothing is kept between calls.
     */
    public void getReferralRewardRule() {
        request(api.getRule(), new Action1<RewardRule>() {
            @Override
            public void call(RewardRule rule) {
                view.onShowReferralRewardRuleSuccess(rule);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowReferralRewardRuleFail();
            }
        });
    }
}
