/*
 * Binds the header views held by LearnAdapter itself rather than by a holder: the banner, the
 * article_rv recycler view and the more_headline_tv link. Each is looked up by id in the header
 * view passed as source and checked for its type. unbind nulls the three fields once and throws
 * IllegalStateException if it is called again.
 */
package com.zallaro.group.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.group.R;
import com.zallaro.group.widget.banner.Banner;

public class LearnAdapter_ViewBinding implements Unbinder {
  private LearnAdapter target;

  public LearnAdapter_ViewBinding(LearnAdapter target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.articleRv = Utils.findRequiredViewAsType(source, R.id.article_rv, "field 'articleRv'", RecyclerView.class);
    target.moreHeadlineTv = Utils.findRequiredViewAsType(source, R.id.more_headline_tv, "field 'moreHeadlineTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.articleRv = null;
    target.moreHeadlineTv = null;
  }
}
