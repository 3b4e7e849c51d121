/*
 * Stores the review scores on CommentListActivity and redraws the filter and adapter with the
 * current items and filter type.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.Logger;

/**
 * Answer of the review scores: the header and the filters show them.
 */
class CommentScoreCallback implements ApiRequest.ResultCallBack {
    private final CommentListActivity activity;

    CommentScoreCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // The new scores replace the old ones before both redraws read them.
        activity.scoreModel = ApiRequest.parse(data, CommentScoreModel.class);
        activity.commentFilter.setData(activity.scoreModel, activity.filterType);
        activity.adapter.setData(activity.scoreModel, activity.items, activity.filterType);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        // A failure is only logged, so the reviews and the earlier scores stay as they were.
        Logger.e(error.getMsg());
    }
}
