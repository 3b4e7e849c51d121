/*
 * Drives the wallet screen with two independent requests: the balance, shown with a spinner, and
 * pages of account entries. Each failure calls showOffline, with false for the balance and true
 * for the entries, so the view can tell the two apart.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.order.AccountDetailModel;
import com.zallaro.group.model.order.UserAccountModel;
import com.zallaro.group.ui.order.view.wallet.WalletView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class WalletPresenter extends BizPresenter<WalletView> {
    private final OrderApi api;

    public WalletPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestData() {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getBalance(), new Action1<UserAccountModel>() {
            @Override
            public void call(UserAccountModel account) {
                view.showBalance(account);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // false marks a failed balance load; requestAccountDetails passes true for a
                // failed page of entries.
                view.showOffline(false);
            }
        });
    }

    public void requestAccountDetails(final int page, Map<String, String> params) {
        // No spinner is shown here, unlike requestData.
        request(api.getAccountDetails(params), new Action1<ArrayList<AccountDetailModel>>() {
            @Override
            public void call(ArrayList<AccountDetailModel> details) {
                // As in WalletIncomePresenter, page 1 replaces the list and any later page
                // appends.
                view.showAccountDetails(page > 1, details);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.showOffline(true);
            }
        });
    }
}
