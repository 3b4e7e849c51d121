package com.zallaro.group.widget.flowView;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: a view per item, and which items start checked. Subclasses give
 * the view as getView or createTagView, and the checked items as isSelected or isTagEnabled.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public View getView(FlowLayout parent, int position, T t) {
        return createTagView(parent, position, t);
    }

    public View createTagView(FlowLayout parent, int position, T t) {
        throw new UnsupportedOperationException("getView or createTagView");
    }

    public boolean isSelected(int position, T t) {
        return isTagEnabled(position, t);
    }

    public boolean isTagEnabled(int position, T t) {
        return false;
    }
}
