/*
 * Finds the required simple_iv view as a SimpleImageView, assigns it to an
 * AddImageAdapter.HolderView, and clears that field again on unbind. A second unbind throws
 * IllegalStateException because the first call sets target to null.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.widget.SimpleImageView;

public class AddImageAdapter$HolderView_ViewBinding implements Unbinder {
  private AddImageAdapter.HolderView target;

  public AddImageAdapter$HolderView_ViewBinding(AddImageAdapter.HolderView target, View source) {
    this.target = target;

    target.simpleImageView = Utils.findRequiredViewAsType(source, R.id.simple_iv, "field 'simpleImageView'", SimpleImageView.class);
  }

  @Override
  public void unbind() {
    AddImageAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleImageView = null;
  }
}
