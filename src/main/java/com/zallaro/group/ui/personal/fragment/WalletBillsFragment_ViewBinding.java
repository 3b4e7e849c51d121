/*
 * Connects WalletBillsFragment to its inflated layout by finding the toolbar, the period label,
 * the list and the refresh layout by id. Only the period label gets a click listener, which calls
 * the no-argument onViewClicked to open the date range dialog. unbind clears all four fields and
 * that listener, and can run once per binding.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

public class WalletBillsFragment_ViewBinding implements Unbinder {
    private WalletBillsFragment target;

    /**
     * Kept so unbind can remove the period label's click listener.
     */
    private View viewSelectTime;

    public WalletBillsFragment_ViewBinding(final WalletBillsFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.select_time_view, "field 'selectTimeView' and method 'onViewClicked'");
        target.selectTimeView = Utils.castView(view, R.id.select_time_view, "field 'selectTimeView'", TextView.class);
        viewSelectTime = view;
        // The debouncing listener drops fast repeat taps; the view is not passed on because the
        // handler takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The list and refresh layout get no listeners here; the fragment wires them in
        // onViewBound.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", BaseSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WalletBillsFragment target = this.target;
        if (target == null) {
            // A second unbind throws rather than running again on cleared fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.selectTimeView = null;
        target.recyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Removes the label's listener so a tap after unbind cannot reach the fragment.
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
    }
}
