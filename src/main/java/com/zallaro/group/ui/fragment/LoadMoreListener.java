/*
 * Loads the next page of the student search when the list is pulled up.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class LoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final StudentSearchFragment fragment;

    LoadMoreListener(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        // The page moves on before the request, so loadStudents reads the new number; a refresh
        // sets it back to 1.
        fragment.page++;
        fragment.loadStudents();
    }
}
