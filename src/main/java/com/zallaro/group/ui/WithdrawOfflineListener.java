/*
 * Click handler for the withdraw screen's offline view: a tap retries by loading the withdraw
 * description again.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class WithdrawOfflineListener implements OnOfflineListener {
    private final WalletWithhdrawActivity activity;

    WithdrawOfflineListener(WalletWithhdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadWithdrawDesc();
    }
}
