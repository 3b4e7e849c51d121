/*
 * Loads pages of expected income entries. The page number decides whether the view appends or
 * replaces the list, and a failure switches the view into its offline state.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.ui.order.view.walletincome.WalletIncomeView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class WalletIncomePresenter extends BizPresenter<WalletIncomeView> {
    private final OrderApi api;

    public WalletIncomePresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestIncomeDetails(final int page, Map<String, String> params, boolean showLoading) {
        if (showLoading && isViewAttached()) {
            view.showLoading();
        }
        request(api.getIncomeDetails(params), new Action1<ArrayList<AccountDetailModel>>() {
            @Override
            public void call(ArrayList<AccountDetailModel> details) {
                // page 1 gives false, so the list is replaced; page 2 or higher gives true, so the
                // entries are appended.
                view.showIncomeDetails(page > 1, details);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // The flag is true here, as for WalletPresenter's entry list; a failed balance
                // load passes false instead.
                view.showOffline(true);
            }
        });
    }
}
