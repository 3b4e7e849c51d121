package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeRankContract;

public class ReferralCodeRankPresenter extends BizPresenter<ReferralCodeRankContract.View> {
    private final RewardApi api;

    public ReferralCodeRankPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralCodeRank() {
        request(api.getRank(), ranks -> view.onShowReferralCodeRankList(ranks), (code, msg) -> view.onShowReferralCodeRankFail());
    }
}
