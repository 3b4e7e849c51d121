/*
 * Assigns the child container of a GroupMainFragment layout to its field, throwing if it is
 * missing or not a FrameLayout. unbind clears the field and throws on a second call.
 */
package com.zallaro.group.ui.personal.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class GroupMainFragment_ViewBinding implements Unbinder {
  private GroupMainFragment target;

  public GroupMainFragment_ViewBinding(GroupMainFragment target, View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'containerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
  }
}
