/*
 * Pull-to-refresh handler for the dashboard: a pull reloads the dashboard's data through
 * loadHomeBasic.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class HomePtrHandler extends PtrDefaultHandler {
    private final HomeActivity activity;

    HomePtrHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadHomeBasic();
    }
}
