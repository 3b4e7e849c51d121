/*
 * Behaves exactly like ExpectedIncomeListRefreshTask and adds no members of its own.
 */
package com.zallaro.group.ui;

class ExpectedIncomeRefreshingTask extends ExpectedIncomeListRefreshTask {

    ExpectedIncomeRefreshingTask(WalletExpectedIncomeActivity activity) {
        super(activity);
    }
}
