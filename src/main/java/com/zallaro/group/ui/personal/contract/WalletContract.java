package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.WalletModel;

/**
 * desc 我的钱包
 *
 */
public interface WalletContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {

        void onWithdrawResult(boolean success);

        /**
         * The visible flag travels with the wallet data; the withdrawal result is reported
         * separately.
         */
        void showWallet(WalletModel walletModel, boolean visible);
    }
}
