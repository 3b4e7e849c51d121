/*
 * Declares the view callbacks for adding store quota: loading and error states, the quota price,
 * and the prepayment details that AddGroupNumPresenter delivers.
 */
package com.zallaro.group.ui.workbench.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.addchain.AddchainFreeModel;
import com.zallaro.group.model.addchain.PrePayInfo;

/**
 * 增加网店名额
 */
public interface AddGroupNumContract {

    interface AddGroupNumView extends MvpView {
        void showLoading();

        void showError();

        void showAddChainFee(AddchainFreeModel addChainFee);

        void showPrePayInfo(PrePayInfo prePayInfo);
    }
}
