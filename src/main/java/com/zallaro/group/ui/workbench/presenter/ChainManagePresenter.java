/*
 * Backs the shop list screen: it loads shops matching a keyword, removes or hides one shop, and
 * enters one shop to get its permission list. Each call goes through ApiClient and reports to
 * ChainManageView. Only the list load shows a loading state and switches the view to an error
 * state on failure; the row actions only show the server message when they fail. Row positions are
 * not computed here: the caller's position is carried through the request and returned on success.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.ChainListModel;
import com.zallaro.group.ui.workbench.contract.chainmanage.ChainManageView;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 网店列表、移除、隐藏与进入网店
 */
public class ChainManagePresenter extends BasePresenter<ChainManageView> {

    public void getChainList(String keyword) {
        // Loading is shown only for the list; the row actions below do not call showLoading.
        view.showLoading();
        addSubscription(ApiClient.getInstance().getChainList(keyword)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ChainListModel>())
                .subscribe(new ResponseSubscriber<ChainListModel>() {
                    @Override
                    public void _onNext(ChainListModel chainListModel) {
                        view.onGetChainListSuccess(chainListModel);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorState();
                    }
                }));
    }

    /**
     * @param position the row, handed back to the view to remove
     */
    public void removeChain(final int groupId, final int position) {
        Map<String, String> params = new HashMap<>();
        // groupId is sent as its decimal text, so 42 becomes "42"; position is not sent and only
        // travels back to the view.
        params.put("groupId", String.valueOf(groupId));
        addSubscription(ApiClient.getInstance().postAction("chain/remove", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        // This runs only after the server confirms the removal, so a failed
                        // request never reaches onItemRemoved.
                        view.onItemRemoved(groupId, position);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    /**
     * @param state 1 hides the shop, 0 shows it again
     */
    public void hideChain(final int groupId, final int state, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        // state is sent as the hidden field, so state 1 gives hidden "1".
        params.put("hidden", String.valueOf(state));
        addSubscription(ApiClient.getInstance().postAction("chain/hidden", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        // The same state is passed back with the id and position, so the view can
                        // mark the row with the state the server just accepted.
                        view.onItemChanged(groupId, state, position);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    public void enterChain(final int groupId) {
        addSubscription(ApiClient.getInstance().switchChain(groupId)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<CompetenceInfo>>())
                .subscribe(new ResponseSubscriber<ArrayList<CompetenceInfo>>() {
                    @Override
                    public void _onNext(ArrayList<CompetenceInfo> competenceInfos) {
                        // The requested groupId is passed along with the permission list returned
                        // for it.
                        view.showHome(groupId, competenceInfos);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
