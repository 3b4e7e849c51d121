/*
 * Handles choices in CommentListActivity's review list: either a filter type or a single review.
 */
package com.zallaro.group.ui;

import android.content.Intent;

import com.zallaro.group.model.CommentItemModel;
import com.zallaro.group.widget.OnCommentItemSelectListener;

/**
 * A filter reloads the reviews of that kind; a review opens the reply form (request 1011).
 */
class CommentFilterSelectListener implements OnCommentItemSelectListener {
    private final CommentListActivity activity;

    CommentFilterSelectListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int type) {
        // The new type is stored, and the filter and adapter are redrawn with the reviews on hand
        // before the reload replaces them.
        activity.filterType = type;
        activity.commentFilter.setData(activity.scoreModel, type);
        activity.adapter.setData(activity.scoreModel, activity.items, type);
        activity.refreshLayout.autoRefresh();
    }

    @Override
    public void onItemSelect(CommentItemModel item) {
        // The chosen review goes to CommentReplyActivity under the extra "data".
        activity.startActivityForResult(new Intent(activity, CommentReplyActivity.class).putExtra("data", item), 1011);
    }
}
