package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

/**
 * A subject's courses come in one answer, so there is never more to load.
 */
class CourseLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final StudentCourseFragmnet fragment;

    CourseLoadMoreListener(StudentCourseFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        fragment.refreshLayout.loadMoreComplete(false);
    }
}
