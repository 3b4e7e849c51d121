/*
 * Income screen: WalletIncomePresenter calls it with page > 1 as append.
 */
package com.zallaro.group.ui.order.view.walletincome;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.AccountDetailModel;

import java.util.ArrayList;

/**
 * Expected income entries.
 */
public interface WalletIncomeView extends MvpView {
    void showLoading();

    void showIncomeDetails(boolean append, ArrayList<AccountDetailModel> details);

    /**
     * WalletIncomePresenter calls it with true on any failure.
     */
    void showOffline(boolean offline);
}
