/*
 * Binds WithdrawFragment's toolbar, its two card text views, its amount view and its button from a
 * source view, and sends button clicks to the no-argument onViewClicked. The button view is kept
 * separately so unbind can remove its listener after clearing every bound field. unbind throws if
 * it is called a second time.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
    private WithdrawFragment target;

    private View withdrawBtnView;

    public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cardNoTv = Utils.findRequiredViewAsType(source, R.id.card_no_tv, "field 'cardNoTv'", TextView.class);
        target.cardAccountTv = Utils.findRequiredViewAsType(source, R.id.card_account_tv, "field 'cardAccountTv'", TextView.class);
        target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", TextView.class);
        // The button is looked up once as a plain View for the listener, then cast to Button for
        // the field; the description names both uses in the missing-view error.
        view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onViewClicked'");
        target.withdrawBtn = Utils.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
        withdrawBtnView = view;
        // Debouncing lowers the chance that a quick double tap sends two withdraw requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is dropped because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so any later unbind throws.
        this.target = null;

        target.toolbar = null;
        target.cardNoTv = null;
        target.cardAccountTv = null;
        target.moneyEdit = null;
        target.withdrawBtn = null;

        // Removing the listener stops a late click from calling into a fragment whose views have
        // been released.
        withdrawBtnView.setOnClickListener(null);
        withdrawBtnView = null;
    }
}
