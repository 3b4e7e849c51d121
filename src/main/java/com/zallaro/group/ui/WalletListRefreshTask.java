/*
 * Runnable that makes the wallet activity's refresh layout start a refresh by itself, through
 * autoRefresh, as if the user had pulled.
 */
package com.zallaro.group.ui;

class WalletListRefreshTask implements Runnable {
    private final WalletActivity activity;

    WalletListRefreshTask(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
