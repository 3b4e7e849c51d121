package com.zallaro.group.ui;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Scrolling the list shows the floating filter once the list's own header is scrolled away.
 */
@TargetApi(23)
class CommentScrollChangeListener implements View.OnScrollChangeListener {
    private final CommentListActivity activity;

    CommentScrollChangeListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.updateFilterVisibility();
    }
}
