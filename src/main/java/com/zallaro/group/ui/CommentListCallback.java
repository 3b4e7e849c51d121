/*
 * Merges a page of reviews into CommentListActivity's items and redraws the list. The caller fixes
 * nextPage for each request: CommentLoadMoreListener uses true and CommentPtrHandler uses false.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.CommentItemModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page of reviews (10 a page); nextPage adds it to the list, else it replaces it.
 */
class CommentListCallback implements ApiRequest.ResultCallBack {
    private final CommentListActivity activity;
    private final boolean nextPage;

    CommentListCallback(CommentListActivity activity, boolean nextPage) {
        this.activity = activity;
        this.nextPage = nextPage;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        List<CommentItemModel> page = ApiRequest.parseList(data, CommentItemModel.class);
        if (!nextPage) {
            activity.items.clear();
        }
        activity.items.addAll(page);
        activity.hideLoading();
        activity.refreshLayout.refreshComplete();
        // The argument is true when the page held 10 or more reviews, e.g. a page of 7 gives
        // false.
        activity.refreshLayout.loadMoreComplete(page.size() >= 10);
        // The adapter gets the scores, items and current filter together, so a filter change made
        // in the meantime is used.
        activity.adapter.setData(activity.scoreModel, activity.items, activity.filterType);
        activity.showEmptyView();
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.refreshLayout.refreshComplete();
        activity.refreshLayout.loadMoreComplete(true);
        // With nothing loaded yet, the failed-load view takes over. With reviews already shown,
        // they stay and the message is toasted.
        if (activity.items.isEmpty()) {
            activity.setOffline(true);
            activity.setOfflineText(error.getMsg());
        } else {
            ToastUtils.show(activity, error.getMsg());
        }
    }
}
