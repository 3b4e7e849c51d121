/*
 * Pull-down handler for the wallet list: when a refresh begins it reloads transactions with false,
 * the counterpart of the load-more listener, which passes true.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.pullrefresh.PtrDefaultHandler;
import com.zallaro.group.widget.pullrefresh.PtrFrameLayout;

class WalletPtrHandler extends PtrDefaultHandler {
    private final WalletActivity activity;

    WalletPtrHandler(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadTransList(false);
    }
}
