/*
 * Connects ResetPwdFragment to its inflated layout by finding six views by id and assigning them
 * to the fragment's fields. The constructor also routes both buttons' clicks to onViewClicked and
 * keeps those two views so unbind can detach their listeners. unbind clears everything and can run
 * once per binding.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private ResetPwdFragment target;

    /**
     * Kept only so unbind can remove the click listeners once the fragment's fields are cleared.
     */
    private View viewGetIdentifyBtn;
    private View viewSureBtn;

    public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mobieNumberEt = Utils.findRequiredViewAsType(source, R.id.mobie_number_et, "field 'mobieNumberEt'", AppCompatEditText.class);
        // A required lookup: if the layout has no view with this id, binding fails with the quoted
        // field and method named in the error.
        view = Utils.findRequiredView(source, R.id.get_identify_btn, "field 'getIdentifyBtn' and method 'onViewClicked'");
        target.getIdentifyBtn = Utils.castView(view, R.id.get_identify_btn, "field 'getIdentifyBtn'", Button.class);
        viewGetIdentifyBtn = view;
        // The debouncing listener drops rapid repeat taps, so one tap sends only one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.identifyCodeEt = Utils.findRequiredViewAsType(source, R.id.identify_code_et, "field 'identifyCodeEt'", AppCompatEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", TextView.class);
        viewSureBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently running twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields become null here, so fragment code touching them after unbind
        // would fail.
        target.toolbar = null;
        target.mobieNumberEt = null;
        target.getIdentifyBtn = null;
        target.identifyCodeEt = null;
        target.passwordEt = null;
        target.sureBtn = null;

        viewGetIdentifyBtn.setOnClickListener(null);
        viewGetIdentifyBtn = null;
        viewSureBtn.setOnClickListener(null);
        viewSureBtn = null;
    }
}
