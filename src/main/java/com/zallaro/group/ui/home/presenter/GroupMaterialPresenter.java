/*
 * Loads the profile of the current institution for the material view. getMaterial shows loading,
 * asks /home/grpinfo/basic through ApiRequest, and hands the view either a parsed HomeInfo or an
 * error call.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.BaseApplication;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.HomeInfo;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.ui.home.contract.GroupMaterialContract;

/**
 * The profile of the current institution, through the old request layer (/home/grpinfo/basic).
 */
public class GroupMaterialPresenter extends BasePresenter<GroupMaterialContract.GroupMaterialView> {

    public void getMaterial() {
        view.showLoading();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                // The reply can arrive after the view has detached; the check drops it then.
                if (isViewAttached()) {
                    view.getMaterialSuccess(ApiRequest.<HomeInfo>parse(data, HomeInfo.class));
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (isViewAttached()) {
                    view.onLoadError();
                }
            }
        });
        // No parameters, unlike SwitchGroupPresenter.swithGroup, which sends a groupId to the same
        // path.
        apiRequest.request(BaseApplication.getInstance(), 0, 0, "/home/grpinfo/basic", null, "/home/grpinfo/basic");
    }
}
