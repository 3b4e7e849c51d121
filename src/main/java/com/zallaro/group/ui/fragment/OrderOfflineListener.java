/*
 * A tap on the offline view shows the progress state, then reloads the orders from scratch with
 * requestOrders(false).
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

import com.zallaro.group.widget.StateView;

class OrderOfflineListener implements StateView.OfflineClickListener {
    private final OrderListChildFragment fragment;

    OrderOfflineListener(OrderListChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stateView.showProgress();
        fragment.requestOrders(false);
    }
}
