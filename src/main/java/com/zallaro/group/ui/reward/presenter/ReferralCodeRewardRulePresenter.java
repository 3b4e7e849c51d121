package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeRewardRuleContract;

public class ReferralCodeRewardRulePresenter extends BizPresenter<ReferralCodeRewardRuleContract.View> {
    private final RewardApi api;

    public ReferralCodeRewardRulePresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralRewardRule() {
        request(api.getRule(), rule -> view.onShowReferralRewardRuleSuccess(rule), (code, msg) -> view.onShowReferralRewardRuleFail());
    }
}
