package com.zallaro.group.chat.widget.emojicon;

import com.zallaro.group.chat.domain.EaseEmojicon;

/**
 * Told by the emoji pager of its pages (for the indicator) and of the emoji tapped.
 */
public interface PagerViewListener {
    void onPagerViewInit(int groupMaxPageSize, int firstGroupPageSize);

    void onGroupMaxPageSizeChanged(int maxCount);

    void onGroupPositionChanged(int groupPosition, int pagerSizeOfGroup);

    void onGroupInnerPagePostionChanged(int oldPosition, int newPosition);

    void onGroupPagePostionChangedTo(int position);

    void onExpressionClicked(EaseEmojicon emojicon);

    void onDeleteImageClicked();
}
