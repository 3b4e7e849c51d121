/*
 * Binds the fragment's recyclerView to the recycler_view id in the given root view and clears it
 * on unbind. A missing or mistyped view fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.zallaro.group.ui.video.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;

public class PushVideoListFragment_ViewBinding implements Unbinder {
  private PushVideoListFragment fragment;

  public PushVideoListFragment_ViewBinding(PushVideoListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PushVideoListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.recyclerView = null;
  }
}
