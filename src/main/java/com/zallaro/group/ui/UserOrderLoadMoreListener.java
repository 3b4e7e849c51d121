/*
 * Asks for the next page of orders when the refresh layout asks for more, passing true so the
 * answer is appended instead of replacing the list.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class UserOrderLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final UserOrderListActivity activity;

    UserOrderLoadMoreListener(UserOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadOrders(true);
    }
}
