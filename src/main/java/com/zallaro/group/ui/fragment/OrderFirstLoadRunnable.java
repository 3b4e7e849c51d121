/*
 * Same refresh as OrderRefreshRunnable; this class differs by type alone.
 */
package com.zallaro.group.ui.fragment;

class OrderFirstLoadRunnable extends OrderRefreshRunnable {

    OrderFirstLoadRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
