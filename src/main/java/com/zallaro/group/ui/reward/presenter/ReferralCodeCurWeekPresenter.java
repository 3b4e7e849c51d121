package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeCurWeekContract.ReferralCodeCurWeekView;

public class ReferralCodeCurWeekPresenter extends BizPresenter<ReferralCodeCurWeekView> {
    private final RewardApi api;

    public ReferralCodeCurWeekPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getCurWeekReferralCodeList(final int page) {
        request(api.getCurWeekRewards(page, 10), codes -> view.showReferralCodes(codes, page), (code, msg) -> view.onShowCurWeekReferralFail(page));
    }
}
