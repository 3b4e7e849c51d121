/*
 * Binds LearnFragment's recyclerView to the R.id.recycler_view view when built, and clears both
 * the field and the held target on unbind. A second unbind throws.
 */
package com.zallaro.group.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class LearnFragment_ViewBinding implements Unbinder {
    private LearnFragment target;

    public LearnFragment_ViewBinding(LearnFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if the layout lacks this id or holds another view
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LearnFragment target = this.target;
        // Clearing target below makes any later unbind call end here with IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
