/*
 * Restarts the student search from page 1 whenever the pull-to-refresh begins.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {
    private final StudentSearchFragment fragment;

    RefreshHandler(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is reset before loading, so the request asks for the first page.
        fragment.page = 1;
        fragment.loadStudents();
    }
}
