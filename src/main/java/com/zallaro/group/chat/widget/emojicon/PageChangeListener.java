/*
 * Maps a pager position, counted across all emoji groups laid end to end, to a group and a page
 * inside it, then tells the pager's listener. The pager's `pageIndex` holds the last selected
 * position and is set on every selection, listener or not. That stored value is how the next
 * change tells a move within a group from a move into another.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.support.v4.view.ViewPager;

import com.zallaro.group.chat.domain.EmojiconGroup;

/**
 * Turns a page change of the emoji pager into its group and the page within that group, for the indicator.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final EaseEmojiconPagerView pagerView;

    PageChangeListener(EaseEmojiconPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageSelected(int position) {
        PagerViewListener listener = pagerView.pagerViewListener;
        // `endSize` is the total page count of all groups before the current one, and
        // `groupPosition` is the current group's index.
        int endSize = 0;
        int groupPosition = 0;
        for (EmojiconGroup group : pagerView.emojiconGroups) {
            int groupPageSize = pagerView.countPages(group);
            // Example: groups of 3 and 2 pages, position 4. Group 0 covers 0..2, so `endSize`
            // becomes 3; then 3+2 > 4 places it in group 1 at inner page 1.
            if (endSize + groupPageSize > position) {
                if (listener != null) {
                    // An old position outside this group's range means a new group was entered.
                    // With the groups above, moving from 2 to 4 gives 2-3 < 0, so group 1 is
                    // announced with 2 pages and inner page 1. Moving from 3 to 4 switches inner
                    // page 0 to 1.
                    if (pagerView.pageIndex - endSize < 0 || pagerView.pageIndex - endSize >= groupPageSize) {
                        listener.onGroupPositionChanged(groupPosition, groupPageSize);
                        listener.onGroupPagePostionChangedTo(position - endSize);
                    } else {
                        listener.onGroupInnerPagePostionChanged(pagerView.pageIndex - endSize, position - endSize);
                    }
                }
                break;
            }
            groupPosition++;
            endSize += groupPageSize;
        }
        pagerView.pageIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
