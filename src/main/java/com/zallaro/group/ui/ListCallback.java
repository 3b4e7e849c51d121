package com.zallaro.group.ui;

import com.zallaro.group.model.Announcement;
import com.zallaro.group.net.ApiRequest;

import java.util.ArrayList;

/**
 * Answer of a page of notices (20 a page): the first page replaces the list, later ones are
 * added; a short page ends the loading of more.
 */
class ListCallback implements ApiRequest.ResultCallBack {
    private final AnnouncementListActivity activity;

    ListCallback(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        ArrayList<Announcement> page = ApiRequest.parseList(data, Announcement.class);
        if (activity.pageNo == 1) {
            activity.announcements.clear();
            activity.refreshLayout.refreshComplete();
        }
        activity.announcements.addAll(page);
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.loadMoreComplete(page.size() >= 20);
        activity.refreshLayout.setLoadMoreEnable(page.size() >= 20);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.onLoadFailed();
    }
}
