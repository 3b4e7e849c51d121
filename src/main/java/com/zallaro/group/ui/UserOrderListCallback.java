/*
 * Handles the answers for order pages and also serves as the retry listener for the offline screen
 * it sets up. A first-page answer replaces the list and a load-more answer appends to it; both
 * then end load-more and choose between the empty view and the content.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.base.OnOfflineListener;
import com.zallaro.group.model.OrderModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page of the student's orders (10 a page).
 */
class UserOrderListCallback implements ApiRequest.ResultCallBack, OnOfflineListener {
    private final UserOrderListActivity activity;
    private final boolean loadMore;

    UserOrderListCallback(UserOrderListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // The orders sit under the "list" key of the answer, which is read as a map.
        List<OrderModel> page = ApiRequest.parseList(((java.util.Map<?, ?>) data).get("list"), OrderModel.class);
        if (!loadMore) {
            activity.orders.clear();
            // Only a first-page load ends the pull-to-refresh here; a load-more answer leaves it
            // untouched.
            activity.refreshLayout.refreshComplete();
        }
        activity.orders.addAll(page);
        activity.orderAdapter.notifyDataSetChanged();
        // A page of 10 or more orders passes true; a page of 6 passes false.
        activity.refreshLayout.loadMoreComplete(page.size() >= 10);
        if (activity.orders.isEmpty()) {
            activity.showEmptyWithText(R.string.order_empty, R.drawable.no_data);
        } else {
            activity.hideLoading();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.refreshLayout.refreshComplete();
        activity.refreshLayout.loadMoreComplete(true);
        // Only an empty list is replaced by the offline screen; orders already loaded stay and the
        // error is shown as a toast.
        if (activity.orders.isEmpty()) {
            activity.setOfflineOnListener(this);
            activity.setOffline(true);
            activity.setOfflineText(error.getMsg());
        } else {
            ToastUtils.show(activity, error.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // The retry shows the loading view and fetches the first page again.
        activity.showLoading();
        activity.loadOrders(false);
    }
}
