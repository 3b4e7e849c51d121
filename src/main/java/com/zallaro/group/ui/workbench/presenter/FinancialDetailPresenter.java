/*
 * Loads one page of account detail rows from an endpoint the caller chooses, so the same presenter
 * serves different detail lists. The caller builds the query map, and the type code is returned to
 * the view with either the result or the failure.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.ui.workbench.contract.financialdetail.FinancialDetailView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分页加载余额或预期收入明细
 */
public class FinancialDetailPresenter extends BasePresenter<FinancialDetailView> {

    /**
     * @param type 0 first load (loading view), 1 refresh, 2 next page
     */
    public void loadDetails(final int type, Map<String, String> params, String apiPath) {
        // Only the first load (type 0) calls showLoading; a refresh or a next-page load does not.
        if (type == 0) {
            view.showLoading();
        }
        addSubscription(ApiClient.getInstance().getAccountDetails(apiPath, params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<AccountDetailModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<AccountDetailModel>>() {
                    @Override
                    public void _onNext(ArrayList<AccountDetailModel> list) {
                        // type comes back unchanged; for example, a next-page load (2) arrives as
                        // onDataLoaded(2, list), and its failure arrives as showOffline(2).
                        view.onDataLoaded(type, list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showOffline(type);
                    }
                }));
    }
}
