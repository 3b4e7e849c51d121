/*
 * Loads the remark text of the withdrawal screen and submits a withdrawal. A failed load calls
 * showLoadError; a failed submit passes no failure callback, so only the toast appears.
 */
package com.zallaro.group.ui.order.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.view.walletwithdraw.WalletWithdrawView;

import rx.functions.Action1;
import rx.functions.Action2;

public class WalletWithdrawPresenter extends BizPresenter<WalletWithdrawView> {
    private final OrderApi api;

    public WalletWithdrawPresenter(RetrofitClient client) {
        api = client.getService(OrderApi.class);
    }

    public void requestData() {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getWithdrawRemark(), new Action1<String>() {
            @Override
            public void call(String remark) {
                // showContent comes first so that the content is visible before the remark is
                // filled in.
                view.showContent();
                view.showRemark(remark);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.showLoadError();
            }
        });
    }

    /** Withdraws the whole balance to the bound card. */
    public void submit() {
        // withdraw() carries no amount, and the view only hears of success.
        request(api.withdraw(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.onWithdrawSuccess();
            }
        }, null);
    }
}
