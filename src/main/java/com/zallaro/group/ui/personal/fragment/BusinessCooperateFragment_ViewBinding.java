/*
 * Fills the tab strip, toolbar and pager fields of a BusinessCooperateFragment from its root view,
 * and clears them again in unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time rather than later.
 */
package com.zallaro.group.ui.personal.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.group.R;

public class BusinessCooperateFragment_ViewBinding implements Unbinder {
  private BusinessCooperateFragment target;

  public BusinessCooperateFragment_ViewBinding(BusinessCooperateFragment target, View source) {
    this.target = target;

    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusinessCooperateFragment target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only fields are cleared here, because this binding attached no listeners.
    target.slidingTab = null;
    target.toolbar = null;
    target.viewPager = null;
  }
}
