/*
 * Loads one notice by id for the detail view. getAnnouncementDetail shows the loading view, sends
 * the id to /notice/info through ApiRequest, and on success parses the data into an
 * AnnouncementDetail; on failure it calls showLoadFailed.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.BaseApplication;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.AnnouncementDetail;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.ui.home.contract.AnnouncementDetailContract;

import java.util.HashMap;
import java.util.Map;

/**
 * One notice, through the old request layer (/notice/info).
 */
public class AnnouncementDetailPresenter extends BasePresenter<AnnouncementDetailContract.AnnouncementDetailView> {

    public void getAnnouncementDetail(String id) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                // The reply arrives after the request, when the view may have detached; the check
                // then drops the result.
                if (isViewAttached()) {
                    view.getAnnouncementDetailSuccess(ApiRequest.<AnnouncementDetail>parse(data, AnnouncementDetail.class));
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                // Any failure, whatever the error holds, ends in the same showLoadFailed call.
                if (isViewAttached()) {
                    view.showLoadFailed();
                }
            }
        });
        apiRequest.request(BaseApplication.getInstance(), 0, 0, "/notice/info", params, "/notice/info");
    }
}
