/*
 * Handles one answer for the order list, and loadMore chooses between replacing and appending.
 * Both outcomes close the refresh and load-more states, and the state view then follows whether
 * the list is empty.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.model.OrderModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page of orders (10 a page): the first page replaces the list, later ones are added;
 * a short page ends the loading of more.
 */
class OrderListCallback implements ApiRequest.ResultCallBack {
    private final OrderListChildFragment fragment;
    private final boolean loadMore;

    OrderListCallback(OrderListChildFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // An answer that arrives after the fragment is detached is dropped, so no view is touched.
        if (!fragment.isAdded()) return;
        // data is expected to be a map that holds the page under the key list.
        List<OrderModel> page = ApiRequest.parseList(((java.util.Map<?, ?>) data).get("list"), OrderModel.class);
        if (!loadMore) {
            fragment.orderList.clear();
            fragment.refreshLayout.refreshComplete();
        }
        fragment.orderList.addAll(page);
        fragment.orderAdapter.notifyDataSetChanged();
        // A full page of 10 keeps load more on, while a short page of 7 turns it off as the last
        // one.
        fragment.refreshLayout.loadMoreComplete(page.size() >= 10);
        if (fragment.orderList.isEmpty()) {
            fragment.stateView.showEmpty();
        } else {
            fragment.stateView.showContent();
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        if (!fragment.isAdded()) return;
        fragment.refreshLayout.refreshComplete();
        // Load more stays available after a failure, so the same page can be asked for again.
        fragment.refreshLayout.loadMoreComplete(true);
        // With nothing to show, the error replaces the list as the offline view; otherwise the
        // list stays and a toast carries the message.
        if (fragment.orderList.isEmpty()) {
            fragment.stateView.setOfflineText(error.getMsg());
            fragment.stateView.showOffline();
        } else {
            ToastUtils.show(fragment.getActivity(), error.getMsg());
        }
    }
}
