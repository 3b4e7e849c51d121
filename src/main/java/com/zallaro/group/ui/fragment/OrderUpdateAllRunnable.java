/*
 * Behaves exactly like OrderRefreshRunnable; only the type is new.
 */
package com.zallaro.group.ui.fragment;

class OrderUpdateAllRunnable extends OrderRefreshRunnable {

    OrderUpdateAllRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
