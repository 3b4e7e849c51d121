package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeUseContract;

import java.util.HashMap;
import java.util.Map;

public class ReferralCodeUsePresenter extends BizPresenter<ReferralCodeUseContract.View> {
    private final RewardApi api;

    public ReferralCodeUsePresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralCode(Map<String, String> params) {
        request(api.getCode(params), code -> view.onShowReferralCodeSuccess(code), (code, msg) -> view.onShowReferralCodeFail());
    }

    /** A page of 10 uses of the code, for the same type and dates as the code. */
    public void getReferralCodeDetail(Map<String, String> params, final int page) {
        Map<String, String> query = new HashMap<>(params);
        query.put("pageNo", String.valueOf(page));
        query.put("pageSize", "10");
        request(api.getUses(query), used -> view.onShowReferralCodeDetailSuccess(used, page),
                (code, msg) -> view.onShowReferralCodeDetailFail(page));
    }
}
