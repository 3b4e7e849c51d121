/*
 * Drives the workbench's first screen: it loads the organisations the account belongs to, then
 * opens one of them as a head shop or as its branch list. Each of the three methods calls
 * showLoading before its request, and each failure ends in the same showError. Both open calls
 * take the chosen GroupCharacter, send only its id, and return the whole object to the view with
 * the result.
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
import com.zallaro.group.ui.workbench.contract.WorkBenchMainContract;

import java.util.ArrayList;

/**
 * 加载账号所属机构，进入总店或分店
 */
public class WorkBenchMainPresenter extends BasePresenter<WorkBenchMainContract.View> {

    public void getGroupList() {
        view.showLoading();
        addSubscription(ApiClient.getInstance().getGroupList()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<GroupCharacter>>())
                .subscribe(new ResponseSubscriber<ArrayList<GroupCharacter>>() {
                    @Override
                    public void _onNext(ArrayList<GroupCharacter> groupCharacters) {
                        view.getGroupListSuccess(groupCharacters);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showError();
                    }
                }));
    }

    public void switchGroupWithMain(final GroupCharacter groupCharacter) {
        view.showLoading();
        // Only getId() goes into the request; the GroupCharacter itself is held by the callback
        // and returned with the head shop data.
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
                        view.showError();
                    }
                }));
    }

    public void switchBranchGroup(final GroupCharacter groupCharacter) {
        view.showLoading();
        // The branch request also sends only the id, but here the view receives the whole
        // GroupCharacter rather than just a name.
        addSubscription(ApiClient.getInstance().getBranchGroups(groupCharacter.getId())
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<BranchGroupModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<BranchGroupModel>>() {
                    @Override
                    public void _onNext(ArrayList<BranchGroupModel> branchGroupModels) {
                        view.showBranchGroup(branchGroupModels, groupCharacter);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failure of any of the three calls is reported the same way, without
                        // the server message.
                        view.showError();
                    }
                }));
    }
}
