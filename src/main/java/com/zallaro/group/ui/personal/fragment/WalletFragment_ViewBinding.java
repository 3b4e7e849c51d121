/*
 * Binds WalletFragment's views from a source view. The constructor looks up balance_tv into
 * balanceTv and routes clicks on withdraw_tv and wallet_detail_tv to onViewClicked. It keeps both
 * clickable views so unbind can detach their listeners. unbind clears the target, the field and
 * the listeners, and it can run only once.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.ui.personal.widget.NumberTextView;

public class WalletFragment_ViewBinding implements Unbinder {
    private WalletFragment target;

    private View withdrawView;
    private View walletDetailView;

    public WalletFragment_ViewBinding(final WalletFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // type; the quoted text names the field in that error.
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", NumberTextView.class);
        view = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'onViewClicked'");
        withdrawView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap on withdraw does not start two withdrawal screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so that onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_detail_tv, "method 'onViewClicked'");
        walletDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WalletFragment target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.balanceTv = null;

        withdrawView.setOnClickListener(null);
        withdrawView = null;
        walletDetailView.setOnClickListener(null);
        walletDetailView = null;
    }
}
