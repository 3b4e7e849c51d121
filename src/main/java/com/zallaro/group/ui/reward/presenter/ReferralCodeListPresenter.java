package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeListContract.ReferralCodeListView;

public class ReferralCodeListPresenter extends BizPresenter<ReferralCodeListView> {
    private final RewardApi api;

    public ReferralCodeListPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralCodeList(final int page) {
        request(api.getCodes(page, 10), codes -> view.showReferralCodes(codes, page), (code, msg) -> view.onShowReferralFail(page));
    }

    /** onRetry shows the progress while the code is deleted. */
    public void delReferralCode(int id) {
        view.onRetry();
        request(api.deleteCode(id), o -> view.onDeleteSuccess(), (code, msg) -> view.onDeleteFail());
    }
}
