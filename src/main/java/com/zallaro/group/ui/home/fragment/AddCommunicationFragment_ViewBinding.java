/*
 * Connects AddCommunicationFragment's five view fields to views in its inflated layout and
 * disconnects them again. The constructor looks each view up by id. unbind nulls all five fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.zallaro.group.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.base.widget.MyGridView;
import com.zallaro.group.R;

public class AddCommunicationFragment_ViewBinding implements Unbinder {
    private AddCommunicationFragment target;

    public AddCommunicationFragment_ViewBinding(AddCommunicationFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the layout or the view
        // has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'editText'", EditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MyGridView.class);
        target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", LinearLayout.class);
        target.bodyView = Utils.findRequiredViewAsType(source, R.id.body_view, "field 'bodyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddCommunicationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.editText = null;
        target.gridView = null;
        target.typeView = null;
        target.bodyView = null;
    }
}
