/*
 * Binds MainFragment's tab field to the R.id.tab PageNavigationView when built, and clears both
 * the field and the held target on unbind. A second unbind throws.
 */
package com.zallaro.group.ui.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.widget.bottom.PageNavigationView;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if the layout lacks this id or holds another view
        // type.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PageNavigationView.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // Clearing target below makes any later unbind call end here with IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tab = null;
    }
}
