package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.view.walletwithdraw.WalletWithdrawView;

public class WalletWithdrawPresenter extends BizPresenter<WalletWithdrawView> {
    private final OrderApi api;

    public WalletWithdrawPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestData() {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getWithdrawRemark(), remark -> {
            view.showContent();
            view.showRemark(remark);
        }, (code, msg) -> view.showLoadError());
    }

    /** Withdraws the whole balance to the bound card. */
    public void submit() {
        request(api.withdraw(), o -> view.onWithdrawSuccess(), null);
    }
}
