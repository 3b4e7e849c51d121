/*
 * Switches into a store by id. On success it hands the view that same id together with the
 * returned permission list. On failure it only shows the error message as a toast.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.home.CompetenceInfo;
import com.zallaro.group.ui.workbench.contract.BranchGroupWorkContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;

/**
 * 进入分店：取得该网店的功能权限
 */
public class BranchGroupWorkPresenter extends BasePresenter<BranchGroupWorkContract.BranchGroupWorkView> {

    /**
     * The id is final so the success callback can pass it to showHome.
     */
    public void switchBranchGroup(final int id) {
        addSubscription(ApiClient.getInstance().switchChain(id)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<CompetenceInfo>>())
                .subscribe(new ResponseSubscriber<ArrayList<CompetenceInfo>>() {
                    @Override
                    public void _onNext(ArrayList<CompetenceInfo> competenceInfos) {
                        view.showHome(id, competenceInfos);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The view gets no callback on failure, so it stays on the current screen.
                        ToastUtil.show(msg);
                    }
                }));
    }
}
