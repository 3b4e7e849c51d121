/*
 * Adapter base over BaseQuickAdapter that installs a CustomLoadMoreView in both constructors and
 * manages an empty view: setEmptyText inflates it hidden, and setNewData shows it once the data is
 * null or empty.
 */
package com.zallaro.group.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallaro.group.R;
import com.zallaro.group.widget.CustomLoadMoreView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T,
        K> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.setLoadMoreView(new CustomLoadMoreView());
    }

    public BaseRecyclerAdapter(List<T> data) {
        super(data);

        this.setLoadMoreView(new CustomLoadMoreView());
    }

    public void setEmptyText(String text) {
        // When no RecyclerView is returned, nothing is inflated or set, so the text only takes
        // effect once the adapter has one.
        ViewGroup viewGroup = getRecyclerView();
        if (viewGroup != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view, viewGroup, false);
            ((TextView) view.findViewById(R.id.empty_tv)).setText(text);
            setEmptyView(view);
            getEmptyView().setVisibility(View.INVISIBLE);//默认不显示,数据为空时显示
        }
    }

    /**
     * 设置空的文字提示,还能设置是否显示头部
     *
     * @param text       空的文字提示
     * @param showHeader 是否显示头部
     */
    public void setEmptyTextWithHeader(String text, boolean showHeader) {
        setEmptyText(text);
        setHeaderAndEmpty(showHeader);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        // Checks getData after the super call rather than the argument, so it sees the list the
        // base kept. A non-empty list leaves the empty view's visibility as it was.
        if (getData() == null || getData().size() == 0) {
            if (getEmptyView() != null)
                getEmptyView().setVisibility(View.VISIBLE);
        }
    }
}
