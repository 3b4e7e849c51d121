/*
 * Loads the user's groups and switches the current group. loadGroups fetches the list and passes
 * it, or the server error, to the view. joinGroup asks the server to switch to the given group
 * while a loading dialog is open. On success it tells the view and writes the group into the user
 * stored in UserSession, so later reads of the session see the new group.
 */
package com.zallaro.group.ui.personal.presenter;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.GroupModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.GroupListContract;
import com.zallaro.group.util.UserSession;

import java.util.ArrayList;

import rx.functions.Action0;

public class GroupPresenter extends BasePresenter<GroupListContract.View> implements GroupListContract.Presenter {

    private RetrofitClient api;

    GroupPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void loadGroups() {
        addSubscription(api.getService(ApiService.class)
                .getGroupList()
                .compose(ApiTransformers.apiTransformer())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<GroupModel>>() {
                    @Override
                    public void onSuccess(ArrayList<GroupModel> list) {
                        view.showGroups(list);
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.showFailure(code, msg);
                        return true;
                    }
                }));
    }

    /**
     * Only the group's id goes to the server. The whole GroupModel is kept for the session update
     * on success.
     */
    public void joinGroup(GroupModel group) {
        addSubscription(api.getService(ApiService.class)
                .switchGroup(group.getId())
                .compose(ApiTransformers.apiTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        view.dismissLoading();
                        // The view is told before the session is updated, so code run from
                        // onGroupSwitched still reads the previous group from UserSession.
                        view.onGroupSwitched();

                        UserModel u = UserSession.getInstance().getUserInfo();
                        // With no stored user, the switch still succeeds on the server, but
                        // nothing is saved locally.
                        if (u != null) {
                            u.setGroup(group);
                            UserSession.getInstance().setUserInfo(u);
                        }
                    }

                    @Override
                    public boolean onServerError(int code, String msg) {
                        // On a server error only the dialog is closed. The view is not told, and
                        // the session keeps the old group.
                        view.dismissLoading();
                        return true;
                    }
                }));
    }
}
