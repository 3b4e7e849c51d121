/*
 * Pull-to-refresh handler for the expected-income list. A pull requests data with false, the flag
 * under which ExpectedIncomeCallback replaces the list instead of adding a page.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class ExpectedIncomePtrHandler extends PtrDefaultHandler {
    private final WalletExpectedIncomeActivity activity;

    ExpectedIncomePtrHandler(WalletExpectedIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadExpectedIncome(false);
    }
}
