package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.LuckyDetailContract.LuckyDetailView;

public class LuckyDetailPresenter extends BizPresenter<LuckyDetailView> {
    private final RewardApi api;

    public LuckyDetailPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getLuckyDetail(String id) {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getLuckyDetail(id), detail -> view.showSuccess(detail), (code, msg) -> view.onRetry());
    }
}
