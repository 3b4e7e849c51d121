/*
 * Finds the tab strip, the pager and the swipe layout in the fragment's root view by id and stores
 * them in its fields. unbind clears the same three fields, so the fragment no longer refers to
 * those views. The constructor fails if any of these views is absent or is of another type.
 */
package com.zallaro.group.ui.business.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallaro.group.R;
import com.zallaro.group.widget.BaseSwipeRefreshLayout;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // The target is cleared right after this check, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.viewPager = null;
    target.swipeLayout = null;
  }
}
