package com.zallaro.base.widget.viewpagerindicator;

/**
 * A pager adapter that gives each page an indicator icon (a drawable whose selected state marks the
 * current page).
 */
public interface IconPagerAdapter {
    int getPageIconResId(int index);

    int getCount();
}
