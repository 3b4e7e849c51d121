/*
 * Same reload as OrderRefreshRunnable, kept apart as its own type.
 */
package com.zallaro.group.ui.fragment;

class OrderPriceChangedRunnable extends OrderRefreshRunnable {

    OrderPriceChangedRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
