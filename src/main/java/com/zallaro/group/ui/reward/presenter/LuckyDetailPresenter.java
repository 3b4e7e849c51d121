/*
 * Fetches one lottery campaign's detail by id and shows it, or a load failure, on the view.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.RewardDetail;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.LuckyDetailContract.LuckyDetailView;

import rx.functions.Action1;
import rx.functions.Action2;

public class LuckyDetailPresenter extends BizPresenter<LuckyDetailView> {
    private final RewardApi api;

    public LuckyDetailPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getLuckyDetail(String id) {
        // The loading state needs an attached view, so a call made before attach sends the request
        // without showing it.
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getLuckyDetail(id), new Action1<RewardDetail>() {
            @Override
            public void call(RewardDetail detail) {
                view.showSuccess(detail);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // The error code and message are dropped; the view only learns that loading
                // failed.
                view.onLoadFail();
            }
        });
    }
}
