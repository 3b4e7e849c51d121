package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.view.wallet.WalletView;

import java.util.Map;

public class WalletPresenter extends BizPresenter<WalletView> {
    private final OrderApi api;

    public WalletPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestData() {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getBalance(), account -> view.showBalance(account), (code, msg) -> view.showOffline(false));
    }

    public void requestAccountDetails(final int page, Map<String, String> params) {
        request(api.getAccountDetails(params), details -> view.showAccountDetails(page > 1, details), (code, msg) -> view.showOffline(true));
    }
}
