/*
 * Load-more callback for the wallet list. When the user reaches the end of the list, it asks the
 * activity to load transactions with true, where a pull-down refresh in WalletPtrHandler passes
 * false.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class WalletLoadMoreListener implements PtrClassicFrameLayout.OnLoadMoreListener {
    private final WalletActivity activity;

    WalletLoadMoreListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PtrFrameLayout frame) {
        activity.loadTransList(true);
    }
}
