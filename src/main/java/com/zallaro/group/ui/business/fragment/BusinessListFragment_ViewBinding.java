/*
 * Looks up the recycler view by id in the list fragment's root view, stores it in the fragment,
 * and clears it on unbind. Binding fails if the view is absent or is not a RecyclerView. A second
 * unbind throws.
 */
package com.zallaro.group.ui.business.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class BusinessListFragment_ViewBinding implements Unbinder {
  private BusinessListFragment target;

  public BusinessListFragment_ViewBinding(BusinessListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
