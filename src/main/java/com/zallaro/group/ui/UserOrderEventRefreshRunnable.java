/*
 * Behaves the same as its parent: running it starts the order list's refresh.
 */
package com.zallaro.group.ui;

class UserOrderEventRefreshRunnable extends UserOrderRefreshRunnable {

    UserOrderEventRefreshRunnable(UserOrderListActivity activity) {
        super(activity);
    }
}
