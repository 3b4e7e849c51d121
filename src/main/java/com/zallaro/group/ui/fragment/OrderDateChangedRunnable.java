/*
 * Runs the same reload as OrderRefreshRunnable, only as a separate type.
 */
package com.zallaro.group.ui.fragment;

class OrderDateChangedRunnable extends OrderRefreshRunnable {

    OrderDateChangedRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
