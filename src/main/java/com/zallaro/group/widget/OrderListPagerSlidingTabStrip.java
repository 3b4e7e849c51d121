/*
 * Keeps the tab titles of an order list strip in step with its pager's adapter. It holds its own
 * reference to the pager, and notifyDataSetChanged rewrites each tab's text from the adapter's
 * current page titles.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The order list's tab strip; its titles follow the pager's when they change (the counts).
 */
public class OrderListPagerSlidingTabStrip extends PagerSlidingTabStrip {
    /**
     * Same pager as the parent strip is given, kept here because notifyDataSetChanged needs the
     * adapter and the parent's field is private.
     */
    private ViewPager pager;

    public OrderListPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    /**
     * Must run after setViewPager, or pager is null. Only the text of existing tabs changes, so
     * the page count must be the same as when the tabs were built.
     */
    public void notifyDataSetChanged() {
        // Child 0 is the LinearLayout of TextView tabs that the parent strip adds in its
        // constructor.
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setText(pager.getAdapter().getPageTitle(i));
        }
    }
}
