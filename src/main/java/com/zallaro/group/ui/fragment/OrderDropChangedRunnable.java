/*
 * Inherits OrderRefreshRunnable's reload unchanged and adds only its own type.
 */
package com.zallaro.group.ui.fragment;

class OrderDropChangedRunnable extends OrderRefreshRunnable {

    OrderDropChangedRunnable(OrderListChildFragment fragment) {
        super(fragment);
    }
}
