/*
 * Runnable that starts the expected-income screen's pull-to-refresh from code instead of waiting
 * for a user's pull.
 */
package com.zallaro.group.ui;

class ExpectedIncomeListRefreshTask implements Runnable {
    private final WalletExpectedIncomeActivity activity;

    ExpectedIncomeListRefreshTask(WalletExpectedIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
