/*
 * Assigns the list and root views of a GroupListFragment layout to its fields and clears them on
 * unbind, which throws if it has already run.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class GroupListFragment_ViewBinding implements Unbinder {
  private GroupListFragment target;

  public GroupListFragment_ViewBinding(GroupListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // rootV is bound as a plain View with no type check, since StateLayout only wraps it.
    target.rootV = Utils.findRequiredView(source, R.id.root_v, "field 'rootV'");
  }

  @Override
  public void unbind() {
    GroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootV = null;
  }
}
