/*
 * A distinct type with no code of its own; runs OrderRefreshRunnable's reload.
 */
package com.zallaro.group.ui.fragment;

class OrderTimeChangedRunnable extends OrderRefreshRunnable {

    OrderTimeChangedRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
