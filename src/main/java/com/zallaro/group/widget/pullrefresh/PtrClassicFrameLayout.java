package com.zallaro.group.widget.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;


/**
 * Pull-to-refresh with loading more: when a RecyclerView content is scrolled to its end while
 * loading more is on, the listener loads the next page until loadMoreComplete. It can also show an
 * empty note over the content until the next refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private TextView emptyView;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Asks the listener for the next page, once at a time, while loading more is on.
     */
    public void loadMore() {
        if (!loadMoreEnable || loadingMore || isRefreshing() || loadMoreListener == null) return;
        loadingMore = true;
        loadMoreListener.loadMore();
        loadMoreListener.onLoadMore();
        if (loadMoreListener instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) loadMoreListener).onLoadMore(this);
        }
    }

    /**
     * hasMore false turns loading more off.
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    @Override
    protected void onRefreshBegin() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void showEmptyView(int textRes, int imageRes) {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(textRes);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        emptyView.setVisibility(VISIBLE);
        emptyView.bringToFront();
    }

    public void showEmpty(int textRes, int imageRes) {
        showEmptyView(textRes, imageRes);
    }

    /**
     * The older screens' listener, told the frame that loads more.
     */
    public interface OnLoadMoreListener extends com.zallaro.group.widget.pullrefresh.loadmore.OnLoadMoreListener {
        void onLoadMore(PtrFrameLayout frame);
    }
}
