package com.zallaro.group.widget.pullrefresh.loadmore;

/**
 * Called when a list with load-more on is scrolled to its end.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
