/*
 * Withdrawal screen driven by WalletWithdrawPresenter.
 */
package com.zallaro.group.ui.order.view.walletwithdraw;

import com.zallaro.group.base.MvpView;

/**
 * Withdrawal of the whole balance.
 */
public interface WalletWithdrawView extends MvpView {
    void showLoading();

    void showContent();

    void showLoadError();

    void showRemark(String remark);

    void onWithdrawSuccess();
}
