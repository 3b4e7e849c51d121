/*
 * Click handler for the wallet's offline view: a tap retries by reloading the balance info,
 * passing false to loadBalanceInfo.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class WalletOfflineListener implements OnOfflineListener {
    private final WalletActivity activity;

    WalletOfflineListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBalanceInfo(false);
    }
}
