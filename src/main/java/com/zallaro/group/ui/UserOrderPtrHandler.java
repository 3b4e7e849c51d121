/*
 * Answers a pull-to-refresh on the order list by loading with false, so the first page replaces
 * what is shown.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class UserOrderPtrHandler extends PtrDefaultHandler {
    private final UserOrderListActivity activity;

    UserOrderPtrHandler(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadOrders(false);
    }
}
