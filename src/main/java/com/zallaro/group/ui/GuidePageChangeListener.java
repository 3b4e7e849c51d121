/*
 * Page listener that shows or hides GuideActivity's enter button as pages are selected. Scroll
 * events are ignored.
 */
package com.zallaro.group.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the enter button on the last guide page only.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    private final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is compared with the last index, which is size minus one, so with 3 pages
        // only position 2 shows the button. GONE, not INVISIBLE, also frees the button's space on
        // the other pages.
        activity.enterButton.setVisibility(position == activity.pageViews.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
