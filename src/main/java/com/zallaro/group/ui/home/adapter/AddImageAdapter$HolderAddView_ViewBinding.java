/*
 * Connects an AddImageAdapter.HolderAddView to its inflated layout. The constructor finds
 * simple_iv, stores it in the holder's simpleImageView field, and attaches a debounced click
 * listener that calls the holder's onViewClicked. unbind clears the field and removes the
 * listener, and throws if it is called a second time.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.widget.SimpleImageView;

public class AddImageAdapter$HolderAddView_ViewBinding implements Unbinder {
  private AddImageAdapter.HolderAddView target;

  /**
   * Kept here so that unbind can still detach the click listener after target has been cleared.
   */
  private View simpleIvView;

  public AddImageAdapter$HolderAddView_ViewBinding(final AddImageAdapter.HolderAddView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.simple_iv, "field 'simpleImageView' and method 'onViewClicked'");
    target.simpleImageView = Utils.castView(view, R.id.simple_iv, "field 'simpleImageView'", SimpleImageView.class);
    simpleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddImageAdapter.HolderAddView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleImageView = null;

    simpleIvView.setOnClickListener(null);
    simpleIvView = null;
  }
}
