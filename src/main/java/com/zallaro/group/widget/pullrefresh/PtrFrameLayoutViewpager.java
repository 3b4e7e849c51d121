package com.zallaro.group.widget.pullrefresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pull-to-refresh over content that holds a ViewPager: no pull starts while the pager is being
 * swiped sideways.
 */
public class PtrFrameLayoutViewpager extends PtrFrameLayout {
    public PtrFrameLayoutViewpager(Context context) {
        super(context);
    }

    public PtrFrameLayoutViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
    }
}
