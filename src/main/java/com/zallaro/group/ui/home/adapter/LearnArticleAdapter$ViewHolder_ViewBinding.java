/*
 * Implements ButterKnife's Unbinder for the article-type row holder. The constructor finds the
 * icon and name views by id and assigns them to the holder's fields, and it fails if either view
 * is missing or has the wrong type.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class LearnArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LearnArticleAdapter.ViewHolder target;

  public LearnArticleAdapter$ViewHolder_ViewBinding(LearnArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnArticleAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws. Nulling the fields stops
    // the holder from holding on to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.nameTv = null;
  }
}
