/*
 * Load-more listener for the expected-income list. Reaching the end asks the activity for data
 * with true, the same flag ExpectedIncomeCallback uses to append rather than replace.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class ExpectedIncomeLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final WalletExpectedIncomeActivity activity;

    ExpectedIncomeLoadMoreListener(WalletExpectedIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadExpectedIncome(true);
    }
}
