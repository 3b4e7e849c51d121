package com.zallaro.group.widget;

import com.zallaro.group.model.CommentItemModel;

/**
 * The review list's choices: a filter (all, not replied, replied) and a review to reply to.
 */
public interface OnCommentItemSelectListener extends ViewCommentFilter.OnFilterSelectListener {
    void onItemSelect(CommentItemModel item);
}
