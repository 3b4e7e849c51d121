/*
 * Column layout for HomeActivity's grid.
 */
package com.zallaro.group.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * The dashboard's header takes a whole row, each tile one column.
 */
class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HomeActivity activity;
    private final GridLayoutManager layoutManager;

    HomeSpanSizeLookup(HomeActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read from the manager at each call, so a header always fills the
        // current row width. With 4 columns, a header gets 4 and each tile gets 1.
        return activity.adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
    }
}
