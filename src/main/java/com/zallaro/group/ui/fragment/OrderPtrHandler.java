/*
 * Reloads the orders as a fresh list whenever the pull-to-refresh starts; false tells
 * requestOrders this is not a load-more.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class OrderPtrHandler extends PtrDefaultHandler {
    private final OrderListChildFragment fragment;

    OrderPtrHandler(OrderListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.requestOrders(false);
    }
}
