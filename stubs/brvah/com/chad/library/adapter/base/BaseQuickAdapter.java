// Stands in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView adapter over a data list with
// an optional header row, an empty view, item and child clicks, paging through a load-more row, and item
// entrance animations.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1, SCALEIN = 2, SLIDEIN_BOTTOM = 3, SLIDEIN_LEFT = 4, SLIDEIN_RIGHT = 5;
    public static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, EMPTY_VIEW = 0x555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected List<T> mData;
    protected int mLayoutResId;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true, headerAndEmpty;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable, nextLoadEnable = true, loading;
    private int animationType, lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills the row of one item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            nextLoadEnable = true;
            loading = false;
            loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(newData);
        if (wasEmpty) notifyDataSetChanged(); else notifyItemRangeInserted(start, newData.size());
    }

    // ---- header and empty view ----

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) notifyDataSetChanged();
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        useEmpty = true;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout;
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && useEmpty && mData.isEmpty();
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    private LoadMoreView loadMoreView() {
        if (loadMoreView == null) {
            // Every view id here is 0, so the default load-more row is a bare ProgressBar with no
            // fail or end view, and isLoadEndMoreGone is always true. loadMoreEnd(false) therefore
            // removes the row instead of showing an end view. The library's default
            // SimpleLoadMoreView has loading, fail and end views.
            loadMoreView = new LoadMoreView() {
                @Override public int getLayoutId() { return 0; }
                @Override protected int getLoadingViewId() { return 0; }
                @Override protected int getLoadFailViewId() { return 0; }
                @Override protected int getLoadEndViewId() { return 0; }
            };
        }
        return loadMoreView;
    }

    /** Asks listener for the next page when the list is scrolled to its last row. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
        if (this.recyclerView == null) this.recyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(loadMorePosition());
        } else if (before == 0 && after == 1) {
            loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(loadMorePosition());
        }
    }

    /** The page just asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = true;
        loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(loadMorePosition());
    }

    /** No more pages: the load-more row shows its end view, or goes when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = false;
        loadMoreView().setLoadMoreEndGone(gone);
        if (loadMoreView().isLoadEndMoreGone()) {
            notifyItemRemoved(loadMorePosition());
        } else {
            loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(loadMorePosition());
        }
    }

    /** The page just asked for failed: the row shows its fail view; a tap on it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) return;
        loading = false;
        loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(loadMorePosition());
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable || mData.isEmpty()) return 0;
        return !nextLoadEnable && loadMoreView().isLoadEndMoreGone() ? 0 : 1;
    }

    private int loadMorePosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    // ---- animation ----

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** The first count rows are not animated. */
    public void setNotDoAnimationCount(int count) {
        lastAnimatedPosition = count;
    }

    /**
     * This stub gives header, empty and load-more rows no full span under GridLayoutManager or
     * StaggeredGridLayoutManager. The library stretches them across all spans.
     */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (animationType == 0 || type == HEADER_VIEW || type == LOADING_VIEW || type == EMPTY_VIEW
                || holder.getLayoutPosition() <= lastAnimatedPosition) return;
        lastAnimatedPosition = holder.getLayoutPosition();
        View v = holder.itemView;
        ObjectAnimator animator;
        switch (animationType) {
            case ALPHAIN: animator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f); break;
            // Only scaleX grows from 0.5 to 1 here, so the row widens without growing in height.
            // The library's scale-in animates scaleX and scaleY together.
            case SCALEIN: animator = ObjectAnimator.ofFloat(v, "scaleX", .5f, 1f); break;
            case SLIDEIN_BOTTOM: animator = ObjectAnimator.ofFloat(v, "translationY", v.getMeasuredHeight(), 0); break;
            case SLIDEIN_LEFT: animator = ObjectAnimator.ofFloat(v, "translationX", -v.getRootView().getWidth(), 0); break;
            default: animator = ObjectAnimator.ofFloat(v, "translationX", v.getRootView().getWidth(), 0); break;
        }
        animator.setDuration(300).start();
    }

    // ---- RecyclerView.Adapter ----

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return headerAndEmpty && getHeaderLayoutCount() == 1 ? 2 : 1;
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return headerAndEmpty && getHeaderLayoutCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) return HEADER_VIEW;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(headerLayout);
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(emptyLayout);
                break;
            case LOADING_VIEW:
                int layout = loadMoreView().getLayoutId();
                holder = createBaseViewHolder(layout != 0
                        ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)
                        : new ProgressBar(parent.getContext()));
                holder.itemView.setOnClickListener(v -> {
                    if (loadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(loadMorePosition());
                    }
                });
                break;
            default:
                final K item = onCreateDefViewHolder(parent, viewType);
                item.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this, v, item.getLayoutPosition() - getHeaderLayoutCount());
                    }
                });
                holder = item;
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This stub always makes a plain BaseViewHolder and casts it unchecked to K. An adapter
        // typed with a BaseViewHolder subclass gets a ClassCastException where the holder is used
        // as K. The library builds the K subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                loadMoreView().convert(holder);
                if (loadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && !loading) {
                    loading = true;
                    loadMoreView().setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                    // Asked after this layout pass: the listener's answer changes the list.
                    holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
                }
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
