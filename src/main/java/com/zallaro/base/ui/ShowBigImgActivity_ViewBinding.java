/*
 * Binds the four views that ShowBigImgActivity declares with @BindView. The constructor looks up
 * each id in the source view and assigns the result to the activity's field, failing if a view is
 * missing or of the wrong type. unbind() clears those fields and the stored target, so a second
 * unbind() throws IllegalStateException.
 */
package com.zallaro.base.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.base.R;
import com.zallaro.base.widget.viewpagerindicator.CirclePageIndicator;
import com.zallaro.base.widget.zoomview.MultiTouchViewPager;

public class ShowBigImgActivity_ViewBinding implements Unbinder {
  private ShowBigImgActivity target;

  public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zoomViewPager = Utils.findRequiredViewAsType(source, R.id.zoom_view_pager, "field 'zoomViewPager'", MultiTouchViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowBigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the already-cleared check above
    // catches any later call.
    this.target = null;

    target.toolbar = null;
    target.zoomViewPager = null;
    target.indicator = null;
    target.toolbarTitle = null;
  }
}
