/*
 * Searches for shops the account has not joined, ten per page, and claims one of them. The page
 * number travels through the request and comes back with either the result or the error, so the
 * view can tell which page each answer belongs to.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.workbench.UnjoinedChainModel;
import com.zallaro.group.ui.workbench.contract.claimchain.ClaimChainView;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索未加入的网店（每页10条）并认领
 */
public class ClaimChainPresenter extends BasePresenter<ClaimChainView> {

    public void searchChains(String keyword, final int page) {
        Map<String, String> params = new HashMap<>();
        // A null keyword is sent as an empty string; pageNo is the caller's page as text, and
        // pageSize is always 10.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", "10");
        addSubscription(ApiClient.getInstance().getUnjoinedChains(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<UnjoinedChainModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<UnjoinedChainModel>>() {
                    @Override
                    public void _onNext(ArrayList<UnjoinedChainModel> list) {
                        view.onChainsLoaded(page, list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failure both shows the message as a toast and tells the view which
                        // page failed.
                        ToastUtil.show(msg);
                        view.showError(page);
                    }
                }));
    }

    public void claimChain(String groupId) {
        Map<String, String> params = new HashMap<>();
        // groupId is sent as given; success only calls onClaimSuccess and passes no data from the
        // response.
        params.put("groupId", groupId);
        addSubscription(ApiClient.getInstance().postAction("chain/claim", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        view.onClaimSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
