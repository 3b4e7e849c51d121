/*
 * Connects a business list row's views to its view holder: the constructor finds the icon, title
 * and status views in the row by id and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.zallaro.group.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class BusinessCooperateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusinessCooperateListAdapter.ViewHolder target;

  public BusinessCooperateListAdapter$ViewHolder_ViewBinding(BusinessCooperateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view has another type.
    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessCooperateListAdapter.ViewHolder target = this.target;
    // A second call to unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.titleTv = null;
    target.statusIv = null;
  }
}
