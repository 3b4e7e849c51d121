/*
 * Fetches data for the communication screen: the list of post types, and pages of posts that can
 * be filtered by type. Both requests run off the main thread, deliver on it, pass through the
 * shared response handling and are handed to addSubscription. Errors go to different view methods.
 * A failure loading types goes to showError, while a failure loading posts goes to showListError.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.been.communication.CommTypeModel;
import com.zallaro.group.ui.home.contract.CommunityContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunicationPresenter extends BasePresenter<CommunityContract.View> implements CommunityContract.Presenter {
    private RetrofitClient httpClient;

    CommunicationPresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    public void loadCommTypes() {
        addSubscription(httpClient.getService(ApiService.class)
                .getCommTypes()
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<CommTypeModel>>() {
                    @Override
                    public void onSuccess(ArrayList<CommTypeModel> commTypeModels) {
                        // A null or empty type list is shown as the empty state and not passed on
                        // as types.
                        if (commTypeModels != null && commTypeModels.size() > 0) {
                            view.showCommTypes(commTypeModels);
                        } else {
                            view.showEmptyTypes();
                        }
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showError(errorCode, message);
                        return true;
                    }
                })
        );
    }

    /**
     * For example, typeId 3 and page 2 send pageSize 10, pageNo 2 and typeId 3, while typeId 0
     * sends only pageSize and pageNo.
     */
    public void loadCommList(int typeId, int page) {
        Map<String, Integer> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNo", page);
        // A type id of 0 or less requests all types
        if (typeId > 0)
            params.put("typeId", typeId);
        addSubscription(httpClient.getService(ApiService.class)
                .getCommList(params)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<CommListModel>>() {
                    @Override
                    public void onSuccess(ArrayList<CommListModel> commListModels) {
                        // A null list after successful handling is treated as a failure with code
                        // 0 and a fixed message. An empty list still goes to showCommList.
                        if (commListModels != null) {
                            view.showCommList(commListModels);
                        } else {
                            view.showListError(0, "未获取数据，请稍后再试");
                        }
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showListError(errorCode, message);
                        return true;
                    }
                }));
    }
}
