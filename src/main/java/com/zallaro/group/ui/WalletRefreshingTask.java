/*
 * The same autoRefresh runnable as WalletListRefreshTask under another type, adding no behaviour.
 */
package com.zallaro.group.ui;

class WalletRefreshingTask extends WalletListRefreshTask {

    WalletRefreshingTask(WalletActivity activity) {
        super(activity);
    }
}
