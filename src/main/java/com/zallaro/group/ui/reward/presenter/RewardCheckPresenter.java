/*
 * Loads the prizes of one lucky draw, either for the whole draw or for one user page by page.
 * loadRewards must run first: it stores the draw id that loadData then sends with each page
 * request. Both requests use the same awards endpoint and report to the same view success and
 * failure callbacks.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.RewardsModel;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.RewardCheckContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class RewardCheckPresenter extends BizPresenter<RewardCheckContract.View> {
    private final RewardApi api;
    /**
     * Set only by loadRewards. loadData puts it into its query as it is, so it is null until the
     * first loadRewards call.
     */
    private String luckyDrawId;

    public RewardCheckPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    /**
     * A reload from the error view (showLoading) shows the loading state and goes through the
     * pull-refresh, which loads.
     */
    public void loadRewards(String luckyDrawId, boolean showLoading) {
        // The id is stored before the branch, so it is kept even when this call only starts the
        // refresh and sends no request.
        this.luckyDrawId = luckyDrawId;
        // If no view is attached, the flag has no effect and the request is sent at once.
        if (showLoading && isViewAttached()) {
            view.showLoading();
            view.autoRefresh();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("luckyDrawId", luckyDrawId);
        request(api.getAwards(params), new Action1<ArrayList<RewardsModel>>() {
            @Override
            public void call(ArrayList<RewardsModel> rewards) {
                view.showSuccess(rewards);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onLoadFail();
            }
        });
    }

    /** One page of the prizes a user (by phone) won in the draw. */
    public void loadData(String userId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("luckyDrawId", luckyDrawId);
        params.put("userId", userId);
        // The page arrives as a string and goes out unchanged. No page size is sent, unlike the
        // referral lists.
        params.put("pageNo", page);
        request(api.getAwards(params), new Action1<ArrayList<RewardsModel>>() {
            @Override
            public void call(ArrayList<RewardsModel> rewards) {
                view.showSuccess(rewards);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onLoadFail();
            }
        });
    }
}
