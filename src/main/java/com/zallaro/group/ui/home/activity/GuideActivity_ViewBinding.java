/*
 * Binds GuideActivity's pager and indicator fields to views found in the source view, and nulls
 * them again on unbind. Each lookup fails at bind time if the id is missing or the view has the
 * wrong type.
 */
package com.zallaro.group.ui.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.base.widget.viewpagerindicator.IconPageIndicator;
import com.zallaro.group.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'mViewPager'", ViewPager.class);
    target.iconPageView = Utils.findRequiredViewAsType(source, R.id.icon_page_view, "field 'iconPageView'", IconPageIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.iconPageView = null;
  }
}
