package com.zallaro.group.widget.pullrefresh.loadmore;

/**
 * Told when the list is scrolled to its end and more may be loaded; pages implement either name.
 */
public interface OnLoadMoreListener {

    default void loadMore() {
    }

    default void onLoadMore() {
    }
}
