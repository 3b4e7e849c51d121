/*
 * Loads one page of notices for the list view. getAnnouncementList sends the page number and a
 * page size of 20 to /notice/list through ApiRequest, parses the reply into a list of
 * Announcement, and hands it or an error call to the view.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.BaseApplication;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.Announcement;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.ui.home.contract.AnnouncementListContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Notices of the institution, 20 a page, through the old request layer (/notice/list).
 */
public class AnnouncementPresenter extends BasePresenter<AnnouncementListContract.AnnouncementListView> {

    public void getAnnouncementList(int page, boolean showLoading) {
        // With false the loading view is skipped, so a caller can load without covering the
        // screen.
        if (showLoading) {
            view.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        // Request parameters are strings, so the page number is concatenated, e.g. 2 becomes "2".
        params.put("pageNo", "" + page);
        params.put("pageSize", "20");
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setCallBack(new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                // Only a still-attached view gets the parsed list; a reply after detach is
                // dropped.
                if (isViewAttached()) {
                    view.getAnnouncementSuccess(ApiRequest.parseList(data, Announcement.class));
                }
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                if (isViewAttached()) {
                    view.onLoadError();
                }
            }
        });
        apiRequest.request(BaseApplication.getInstance(), 0, 0, "/notice/list", params, "/notice/list");
    }
}
