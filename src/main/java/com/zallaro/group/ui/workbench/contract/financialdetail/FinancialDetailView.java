/*
 * Declares callbacks for the account detail list. Both failure and success report the load type,
 * so the view reacts per mode.
 */
package com.zallaro.group.ui.workbench.contract.financialdetail;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.order.AccountDetailModel;

import java.util.ArrayList;

/**
 * 账户明细；type 0 首次加载，1 下拉刷新，2 加载更多
 */
public interface FinancialDetailView extends MvpView {
    void showLoading();

    void showOffline(int type);

    void onDataLoaded(int type, ArrayList<AccountDetailModel> list);
}
