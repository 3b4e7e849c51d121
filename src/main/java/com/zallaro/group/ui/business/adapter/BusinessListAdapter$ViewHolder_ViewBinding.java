/*
 * Binds the two views of a business list row into its holder and clears them again. The
 * constructor looks up the image view and the title view in the row by id and stores them in the
 * holder. unbind nulls both fields.
 */
package com.zallaro.group.ui.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class BusinessListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusinessListAdapter.ViewHolder target;

  public BusinessListAdapter$ViewHolder_ViewBinding(BusinessListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails here if the row layout lacks either id or holds a view of another type.
    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessListAdapter.ViewHolder target = this.target;
    // The target is cleared just below, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.titleTv = null;
  }
}
