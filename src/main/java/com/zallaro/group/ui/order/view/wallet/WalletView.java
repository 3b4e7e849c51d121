/*
 * The wallet screen, as driven by WalletPresenter.
 */
package com.zallaro.group.ui.order.view.wallet;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.order.UserAccountModel;

import java.util.ArrayList;

/**
 * Institution wallet: balance and account entries.
 */
public interface WalletView extends MvpView {
    void showLoading();

    void showBalance(UserAccountModel account);

    /**
     * append is true for page 2 and later, and false for page 1.
     */
    void showAccountDetails(boolean append, ArrayList<AccountDetailModel> details);

    /**
     * WalletPresenter passes true for a failed entry page and false for a failed balance.
     */
    void showOffline(boolean offline);
}
