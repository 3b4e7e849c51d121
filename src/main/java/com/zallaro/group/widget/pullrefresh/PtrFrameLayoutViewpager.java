package com.zallaro.group.widget.pullrefresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pull-to-refresh layout over a page that holds a ViewPager: sideways swipes are left to the
 * pager.
 */
public class PtrFrameLayoutViewpager extends PtrFrameLayout {
    private ViewPager viewPager;

    public PtrFrameLayoutViewpager(Context context) {
        super(context);
    }

    public PtrFrameLayoutViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected boolean isPull(float dx, float dy) {
        return super.isPull(dx, dy) && (viewPager == null || Math.abs(dy) > 2 * Math.abs(dx));
    }
}
