/*
 * Builds one ImageView per page from the pager's IconPagerAdapter and marks the icon of the
 * selected page as selected. setViewPager detaches from any earlier pager, rebuilds the icons and
 * selects the pager's current item; later changes arrive through onPageSelected.
 */
package com.zallaro.base.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager whose adapter is an IconPagerAdapter; the current page's icon is
 * selected.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        // Clearing first keeps the icon count equal to the new pager's page count.
        removeAllViews();
        // The pager's adapter must implement IconPagerAdapter, or this cast throws
        // ClassCastException.
        IconPagerAdapter adapter = (IconPagerAdapter) view.getAdapter();
        // 4 dp of padding on each side of every icon, converted to pixels.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getPageIconResId(i));
            icon.setPadding(padding, 0, padding, 0);
            addView(icon);
        }
        onPageSelected(view.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every icon is updated, so exactly the icon at position is selected and the others
            // are cleared.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
