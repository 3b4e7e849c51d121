/*
 * Updates the wallet's transaction list from a page answer, then ends the refresh and load-more
 * states. A failure only ends those states and shows the message, keeping rows already shown.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.AccountDetailModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.net.ResultData;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page (10) of the account's transactions; nextPage adds it, else it replaces the
 * list.
 */
class TransListCallback implements ApiRequest.Callback {
    private final WalletActivity activity;
    private final boolean nextPage;

    TransListCallback(WalletActivity activity, boolean nextPage) {
        this.activity = activity;
        this.nextPage = nextPage;
    }

    @Override
    public void onSuccess(ResultData result, String apiType) {
        List<AccountDetailModel> page = ApiRequest.parseList(result.getData(), AccountDetailModel.class);
        if (!nextPage) activity.accountDetails.clear();
        activity.accountDetails.addAll(page);
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.refreshComplete();
        // A page of 10 or more passes true; a shorter page, such as 4, passes false.
        activity.refreshLayout.loadMoreComplete(page.size() >= 10);
    }

    @Override
    public void onFailed(Exception error, String message, String apiType) {
        activity.refreshLayout.refreshComplete();
        // On failure the load-more flag is true, the same as for a full page.
        activity.refreshLayout.loadMoreComplete(true);
        ToastUtils.show(activity, message);
    }
}
