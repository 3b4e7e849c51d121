/*
 * Connects SettingFragment to its inflated layout: it finds the toolbar and six row views by id,
 * assigns them to the fragment's fields and sends clicks on all six rows to onViewClicked. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener after
 * the fragment's fields are cleared. unbind nulls every bound field and listener and throws if
 * called a second time.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private SettingFragment target;

    /**
     * These six fields hold the clickable views so their listeners can be removed in unbind.
     */
    private View viewAbout;
    private View viewClearCache;
    private View viewAccountExit;
    private View viewPhone;
    private View viewResetPwd;
    private View viewUpdate;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // The toolbar is bound but gets no listener, because only the six rows appear in the
        // fragment's click annotation.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // A required lookup: a missing id ends binding with an error naming the update field and
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", ViewIndexImgFiledValuePointGo.class);
        viewUpdate = view;
        // Every row uses its own debouncing listener, which drops fast repeat taps, so one tap on
        // update asks for only one version check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The row view is passed through, since onViewClicked picks the action by the
                // view's id.
                target.onViewClicked(v);
            }
        });
        // The same find, cast, store and listen steps repeat for the clear cache row.
        view = Utils.findRequiredView(source, R.id.clearcache, "field 'clearCache' and method 'onViewClicked'");
        target.clearCache = Utils.castView(view, R.id.clearcache, "field 'clearCache'", ViewIndexImgFiledValuePointGo.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
        target.about = Utils.castView(view, R.id.about, "field 'about'", ViewIndexImgFiledValuePointGo.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reset row is bound even while onResume hides it, so its listener exists once it is
        // shown again.
        view = Utils.findRequiredView(source, R.id.reset_pwd, "field 'resetPwd' and method 'onViewClicked'");
        target.resetPwd = Utils.castView(view, R.id.reset_pwd, "field 'resetPwd'", ViewIndexImgFiledValuePointGo.class);
        viewResetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = Utils.castView(view, R.id.phone, "field 'phone'", ViewIndexImgFiledValuePointGo.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout view is a plain TextView, not a row widget, so it is cast to TextView.
        view = Utils.findRequiredView(source, R.id.account_exit, "field 'accountExit' and method 'onViewClicked'");
        target.accountExit = Utils.castView(view, R.id.account_exit, "field 'accountExit'", TextView.class);
        viewAccountExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the already nulled view
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these lines the fragment's row fields are null, so fragment code using them after
        // unbind would fail.
        target.toolbar = null;
        target.update = null;
        target.clearCache = null;
        target.about = null;
        target.resetPwd = null;
        target.phone = null;
        target.accountExit = null;

        // Listeners are removed from the kept views so a click after unbind cannot reach the
        // fragment.
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewResetPwd.setOnClickListener(null);
        viewResetPwd = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewAccountExit.setOnClickListener(null);
        viewAccountExit = null;
    }
}
