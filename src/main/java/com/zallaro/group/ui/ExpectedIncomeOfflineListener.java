/*
 * Handles a retry tap on the expected-income failed-load view. It brings the content back with
 * showContent, then calls the activity's refreshLater.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class ExpectedIncomeOfflineListener implements OnOfflineListener {
    private final WalletExpectedIncomeActivity activity;

    ExpectedIncomeOfflineListener(WalletExpectedIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContent();
        activity.refreshLater();
    }
}
