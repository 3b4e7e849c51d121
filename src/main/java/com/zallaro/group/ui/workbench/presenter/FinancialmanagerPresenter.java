/*
 * Loads the list of financial accounts in a single request that takes no parameters. The view is
 * put into its loading state first, then receives either the whole list or an error state; there
 * is no paging or retry here.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.workbench.FinancialModel;
import com.zallaro.group.ui.workbench.contract.financialmanager.FinancialmanagerView;

import java.util.ArrayList;

/**
 * 各网店账户
 */
public class FinancialmanagerPresenter extends BasePresenter<FinancialmanagerView> {

    public void loadFinancials() {
        view.showLoading();
        addSubscription(ApiClient.getInstance().getFinancials()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<FinancialModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<FinancialModel>>() {
                    @Override
                    public void _onNext(ArrayList<FinancialModel> list) {
                        view.showList(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Every failure ends in showErrorState; the error code and message are not
                        // passed to the view.
                        view.showErrorState();
                    }
                }));
    }
}
