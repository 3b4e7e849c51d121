package com.zallaro.group.widget.pullrefresh.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * The older screens' name for RecyclerAdapterWrapper.
 */
public class WrapperAdapter extends RecyclerAdapterWrapper {

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
