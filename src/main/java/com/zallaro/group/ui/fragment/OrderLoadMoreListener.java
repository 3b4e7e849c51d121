/*
 * Requests another page of orders when the list is pulled up, passing true, the load-more flag, to
 * requestOrders.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class OrderLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final OrderListChildFragment fragment;

    OrderLoadMoreListener(OrderListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        fragment.requestOrders(true);
    }
}
