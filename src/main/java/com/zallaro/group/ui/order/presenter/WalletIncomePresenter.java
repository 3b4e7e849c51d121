package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.view.walletincome.WalletIncomeView;

import java.util.Map;

public class WalletIncomePresenter extends BizPresenter<WalletIncomeView> {
    private final OrderApi api;

    public WalletIncomePresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestIncomeDetails(final int page, Map<String, String> params, boolean showLoading) {
        if (showLoading && isViewAttached()) {
            view.showLoading();
        }
        request(api.getIncomeDetails(params), details -> view.showIncomeDetails(page > 1, details), (code, msg) -> view.showOffline(true));
    }
}
