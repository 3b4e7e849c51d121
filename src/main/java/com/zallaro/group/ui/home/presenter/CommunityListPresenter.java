/*
 * Loads one page of replies to a single communication post, identified by commId. The data from
 * that page is passed to the view along with the page number that was requested. The request runs
 * off the main thread, is delivered on it, and is handed to addSubscription, and server errors go
 * to view.showError.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.been.BodyInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.ui.home.contract.CommListContract;

import java.util.HashMap;
import java.util.Map;

public class CommunityListPresenter extends BasePresenter<CommListContract.View> implements CommListContract.Presenter {
    private RetrofitClient httpClient;

    CommunityListPresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * page is final so the callback can send it back with the results. For example, page 3 of post
     * 12 sends pageSize 10, pageNo 3 and commId 12, and the view receives 3 with that page's data.
     */
    public void loadCommunities(int commId, final int page) {
        Map<String, Integer> params = new HashMap<>();
        // The page size is fixed at 10. The page number is passed to the view together with each
        // page.
        params.put("pageSize", 10);
        params.put("pageNo", page);
        params.put("commId", commId);
        addSubscription(httpClient.getService(ApiService.class)
                .getCommReplyList(params)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleResponse(view))
                .subscribe(new ApiSubscriber<BodyInfo<CommListModel>>() {
                    @Override
                    public void onSuccess(BodyInfo<CommListModel> bodyInfo) {
                        // The response is a BodyInfo wrapper, and only its data part reaches the
                        // view.
                        view.showCommList(bodyInfo.getData(),page);
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showError(errorCode,message);
                        return true;
                    }
                })
        );
    }
}
