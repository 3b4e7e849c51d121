/*
 * Opens an organisation chosen elsewhere, either as a head shop with its data or as a list of
 * branch shops. Neither call shows a loading state, and each failure only shows the server
 * message. On success, each call hands back what the caller passed in alongside the loaded data.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.workbench.contract.GroupWorkContract;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选中机构后进入总店或分店
 */
public class GroupWorkPresenter extends BasePresenter<GroupWorkContract.View> {

    public void switchGroupWithMain(final GroupCharacter groupCharacter) {
        // The head shop data is fetched by the character's id, and the same GroupCharacter object
        // is passed back with it.
        addSubscription(ApiClient.getInstance().getSuperGroup(groupCharacter.getId())
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<SuperGroupModel>())
                .subscribe(new ResponseSubscriber<SuperGroupModel>() {
                    @Override
                    public void _onNext(SuperGroupModel superGroupModel) {
                        view.showSuperGroup(superGroupModel, groupCharacter);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    public void switchBranchGroup(int id, final String name) {
        // Only the id is sent; name is not part of the request and goes straight back to the view
        // together with the branch list.
        addSubscription(ApiClient.getInstance().getBranchGroups(id)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<BranchGroupModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<BranchGroupModel>>() {
                    @Override
                    public void _onNext(ArrayList<BranchGroupModel> branchGroupModels) {
                        view.showBranchGroup(branchGroupModels, name);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
