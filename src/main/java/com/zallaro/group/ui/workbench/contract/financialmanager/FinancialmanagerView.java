/*
 * Declares callbacks for finance management: loading, error, and the per-store account list.
 */
package com.zallaro.group.ui.workbench.contract.financialmanager;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.FinancialModel;

import java.util.ArrayList;

/**
 * 账务管理
 */
public interface FinancialmanagerView extends MvpView {
    void showLoading();

    void showErrorState();

    void showList(ArrayList<FinancialModel> data);
}
