/*
 * Finds the cover image and the title and content text views of a LearnAdapter.ViewHolder by their
 * ids in the headline item layout, and assigns them. Binding throws if any view is absent or has
 * another type. unbind releases the three fields; since target is nulled first, calling unbind
 * twice throws IllegalStateException.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class LearnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LearnAdapter.ViewHolder target;

  public LearnAdapter$ViewHolder_ViewBinding(LearnAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
