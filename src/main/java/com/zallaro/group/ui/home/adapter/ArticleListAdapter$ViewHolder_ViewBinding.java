/*
 * Binds the three views of an ArticleListAdapter.ViewHolder by id from the item layout: the cover
 * image icon_sdv and the text views title_tv and content_tv. Binding fails if any view is missing
 * or has the wrong type. unbind nulls those fields once; because target is cleared first, a second
 * call throws IllegalStateException.
 */
package com.zallaro.group.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.group.R;

public class ArticleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.ViewHolder target;

  public ArticleListAdapter$ViewHolder_ViewBinding(ArticleListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconSdv = Utils.findRequiredViewAsType(source, R.id.icon_sdv, "field 'iconSdv'", SimpleDraweeView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSdv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
