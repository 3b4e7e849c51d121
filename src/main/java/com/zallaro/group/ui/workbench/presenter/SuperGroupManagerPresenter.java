/*
 * Serves the head shop screen: it reloads the head shop's data by id and enters one shop to get
 * its permissions. On failure, the reload stops the refresh before showing the message; on success
 * it hands the new data to the view. Entering a shop returns the requested groupId together with
 * the permission list.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.workbench.contract.SuperGroupManagerContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;

/**
 * 刷新总店数据；进入网店
 */
public class SuperGroupManagerPresenter extends BasePresenter<SuperGroupManagerContract.View> {

    public void switchGroupWithMain(int groupCharacterId) {
        // Takes a bare id rather than a whole GroupCharacter, so on success only the loaded data
        // goes back to the view.
        addSubscription(ApiClient.getInstance().getSuperGroup(groupCharacterId)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<SuperGroupModel>())
                .subscribe(new ResponseSubscriber<SuperGroupModel>() {
                    @Override
                    public void _onNext(SuperGroupModel superGroupModel) {
                        view.switchGroupSuccessWithMain(superGroupModel);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // stopRefresh is called first on failure; the success path does not call
                        // it here.
                        view.stopRefresh();
                        ToastUtil.show(msg);
                    }
                }));
    }

    /**
     * 进入网店：取得该网店的功能权限
     */
    public void switchChain(final int groupId) {
        addSubscription(ApiClient.getInstance().switchChain(groupId)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<CompetenceInfo>>())
                .subscribe(new ResponseSubscriber<ArrayList<CompetenceInfo>>() {
                    @Override
                    public void _onNext(ArrayList<CompetenceInfo> competenceInfos) {
                        // The groupId captured from the call is paired with the permissions
                        // returned for it; a failure only shows a toast.
                        view.showCompetences(groupId, competenceInfos);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
