/*
 * Asks for the next page of the student list when the list is pulled up.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class StudentLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final StudentManagementFragment fragment;

    StudentLoadMoreListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        // Raised before loading, so the callback sees a pageNo above 1 and appends, e.g. 2 after
        // the first page.
        fragment.pageNo++;
        fragment.loadStudents();
    }
}
