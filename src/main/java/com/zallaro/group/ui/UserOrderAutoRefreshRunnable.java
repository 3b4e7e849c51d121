/*
 * Adds nothing to its parent; running it starts the order list's refresh.
 */
package com.zallaro.group.ui;

class UserOrderAutoRefreshRunnable extends UserOrderRefreshRunnable {

    UserOrderAutoRefreshRunnable(UserOrderListActivity activity) {
        super(activity);
    }
}
