/*
 * Binds the single RecyclerView of a BusinessCooperateListFragment and clears it in unbind. The
 * lookup is required, so a layout without that id fails at bind time.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class BusinessCooperateListFragment_ViewBinding implements Unbinder {
  private BusinessCooperateListFragment target;

  public BusinessCooperateListFragment_ViewBinding(BusinessCooperateListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessCooperateListFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
