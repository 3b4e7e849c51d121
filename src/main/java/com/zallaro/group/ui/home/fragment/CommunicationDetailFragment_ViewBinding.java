/*
 * Connects CommunicationDetailFragment's recyclerView field to the recycler_view view found under
 * a given root, and detaches it again. The constructor binds and unbind clears the target, so each
 * binding object can be unbound only once.
 */
package com.zallaro.group.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

/**
 * Binds recycler_view. unbind() nulls it and throws IllegalStateException on a second call.
 */
public class CommunicationDetailFragment_ViewBinding implements Unbinder {
    private CommunicationDetailFragment target;

    public CommunicationDetailFragment_ViewBinding(CommunicationDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or is not a RecyclerView; the quoted
        // field name only labels that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommunicationDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
