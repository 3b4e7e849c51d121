/*
 * Connects a row's three views to the fields of PushVideoListAdapter.ViewHolder and later clears
 * them. The constructor looks each view up by id in source and casts it, failing at once if one is
 * absent or of the wrong type. unbind nulls the fields and may run only once.
 */
package com.zallaro.group.ui.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class PushVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PushVideoListAdapter.ViewHolder holder;

  public PushVideoListAdapter$ViewHolder_ViewBinding(PushVideoListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.coverSdv = Utils.findRequiredViewAsType(source, R.id.cover_sdv, "field 'coverSdv'", SimpleDraweeView.class);
    holder.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    holder.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PushVideoListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind hits the check above and
    // throws.
    this.holder = null;

    holder.coverSdv = null;
    holder.nameTv = null;
    holder.dateTv = null;
  }
}
