/*
 * Shows a ViewPager's page titles as a row of text tabs in a horizontal scroll view. setViewPager
 * rebuilds one TextView per adapter page inside a single LinearLayout, wires each tab's tap to
 * setCurrentItem and listens for page selection. On a page change, updateTabs recolours the tab
 * texts and invalidates, and onDraw paints an underline, an indicator bar under the current tab,
 * and thin dividers between tabs. The style setters store a value and redraw.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page titles of a ViewPager as tabs: a tap shows that page, and a line marks the current one.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only direct child of the scroll view; onDraw and updateTabs treat its children as the
     * tabs, indexed like the pager's pages.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int indicatorColor = 0xFF37B36F;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight = 6;
    private int underlineHeight = 2;
    private int linePadding;
    private int textColor = 0xFF666666;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so weighted tabs (shouldExpand)
        // can share the full width when they would not fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
        // would not be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call to setViewPager adds another listener to the pager; earlier ones stay
        // registered.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Rebuilds the tabs from scratch, so a second call replaces the old tabs rather than
        // appending to them.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // shouldExpand is read only here, so setShouldExpand must come before setViewPager.
            // With it, every tab gets weight 1 and an equal share of the width; without it, each
            // tab is as wide as its text plus 30 px padding on each side.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Highlights the tab text only by colour; the bar under the tab is drawn in onDraw.
            tab.setTextColor(i == pager.getCurrentItem() ? indicatorColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab container, which can be wider than the visible strip
        // when it scrolls.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // Before setViewPager, or with an empty adapter, only the underline is drawn.
        if (pager == null || tabsContainer.getChildCount() == 0) return;
        View tab = tabsContainer.getChildAt(pager.getCurrentItem());
        paint.setColor(indicatorColor);
        // Worked example: tab left 100, right 250, linePadding 20, view height 96, indicatorHeight
        // 6 gives a bar from x 120 to 230 and y 90 to 96.
        canvas.drawRect(tab.getLeft() + linePadding, height - indicatorHeight, tab.getRight() - linePadding, height, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < tabsContainer.getChildCount(); i++) {
            View t = tabsContainer.getChildAt(i);
            // Dividers sit on the left edge of every tab but the first, 1 px wide, covering the
            // middle half of the height. For example, a height of 96 gives y 24 to 72.
            canvas.drawRect(t.getLeft(), height / 4, t.getLeft() + 1, height * 3 / 4, paint);
        }
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setUnderlineColorResource(int colorRes) {
        underlineColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColorResource(int colorRes) {
        indicatorColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setLinePading(int padding) {
        linePadding = padding;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setTextColor(int color) {
        textColor = color;
        // Before a pager is set, the colour is only stored; setViewPager applies it when it calls
        // updateTabs.
        if (pager != null) updateTabs();
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }
}
