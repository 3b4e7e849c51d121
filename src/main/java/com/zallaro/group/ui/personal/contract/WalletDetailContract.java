/*
 * The view receives the wallet detail entries as a list, or a failure with its error code and
 * message.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.WalletDetailModel;

import java.util.List;

/**
 * desc 钱包明细
 *
 */
public interface WalletDetailContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void showFailure(int errorCode, String message);

        void showWalletDetails(List<WalletDetailModel> list);
    }
}
