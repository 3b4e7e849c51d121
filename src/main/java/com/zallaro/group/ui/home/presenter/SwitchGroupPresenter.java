/*
 * Serves the institution switch screen with two requests through ApiRequest. getGroupList shows
 * loading, fetches /home/chainlist and hands the view a ShopGroup built around the returned list.
 * swithGroup sends a groupId to /home/grpinfo/basic and reports the id of the returned profile as
 * a GroupInfo. Both drop their result once the view has detached and send any failure to
 * onLoadError.
 */
package com.zallaro.group.ui.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zallaro.base.BaseApplication;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.GroupInfo;
import com.zallaro.group.model.home.HomeInfo;
import com.zallaro.group.model.home.ShopGroup;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.ui.home.contract.SwitchGroupContract;

import java.util.HashMap;
import java.util.Map;

/**
 * The institutions to switch to (/home/chainlist) and the switch itself: the old request layer opens an
 * institution by asking for its profile with its groupId (/home/grpinfo/basic).
 */
public class SwitchGroupPresenter extends BasePresenter<SwitchGroupContract.SwitchGroupView> {

    public void getGroupList() {
        view.showLoading();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                if (isViewAttached()) {
                    // The institutions come as a list; they are shown as the chains of one group.
                    JSONObject all = new JSONObject();
                    // Wraps the reply under the key chains so it parses as a ShopGroup, e.g. a
                    // list [a, b] becomes {"chains": [a, b]}.
                    all.put("chains", data);
                    view.getGroupListSuccess(ApiRequest.<ShopGroup>parse(all, ShopGroup.class));
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (isViewAttached()) {
                    view.onLoadError();
                }
            }
        });
        apiRequest.request(BaseApplication.getInstance(), 0, 0, "/home/chainlist", null, "/home/chainlist");
    }

    /**
     * Shows no loading view, unlike getGroupList; the view learns the outcome only through the
     * success or error call.
     */
    public void swithGroup(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                if (isViewAttached()) {
                    // Only the id of the returned HomeInfo is kept, wrapped in a new GroupInfo.
                    view.swithGroupSuccess(new GroupInfo(ApiRequest.<HomeInfo>parse(data, HomeInfo.class).getId()));
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (isViewAttached()) {
                    view.onLoadError();
                }
            }
        });
        apiRequest.request(BaseApplication.getInstance(), 0, 0, "/home/grpinfo/basic", params, "/home/grpinfo/basic");
    }
}
