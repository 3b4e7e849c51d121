/*
 * Links an emoji menu's pager to its page indicator and to the menu's listener. Page and group
 * events from the pager become indicator calls, and emoji taps are forwarded. The menu's
 * `indicatorView` and `emojiconMenuListener` fields are read at each call, so replacing them on
 * the menu takes effect at once.
 */
package com.zallaro.group.chat.widget.emojicon;

import com.zallaro.group.chat.domain.EaseEmojicon;

/**
 * Keeps the emoji menu's indicator in step with its pager and passes taps on to the menu's listener.
 */
class MenuPagerViewListener implements PagerViewListener {
    private final EaseEmojiconMenu menu;

    MenuPagerViewListener(EaseEmojiconMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPagerViewInit(int groupMaxPageSize, int firstGroupPageSize) {
        // `init` receives the largest group's page count before `updateIndicator` receives the
        // first group's, so the indicator is set up before the first group is applied.
        menu.indicatorView.init(groupMaxPageSize);
        menu.indicatorView.updateIndicator(firstGroupPageSize);
    }

    @Override
    public void onGroupMaxPageSizeChanged(int maxCount) {
        menu.indicatorView.updateIndicator(maxCount);
    }

    @Override
    public void onGroupPositionChanged(int groupPosition, int pagerSizeOfGroup) {
        // Only the new group's page count is passed on. The page selected inside it arrives next,
        // in a separate `onGroupPagePostionChangedTo` call from the pager.
        menu.indicatorView.updateIndicator(pagerSizeOfGroup);
    }

    @Override
    public void onGroupInnerPagePostionChanged(int oldPosition, int newPosition) {
        menu.indicatorView.switchIndicator(oldPosition, newPosition);
    }

    @Override
    public void onGroupPagePostionChangedTo(int position) {
        menu.indicatorView.selectTo(position);
    }

    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        // A menu without a listener drops the tap.
        if (menu.emojiconMenuListener != null) {
            menu.emojiconMenuListener.onExpressionClicked(emojicon);
        }
    }

    @Override
    public void onDeleteImageClicked() {
        if (menu.emojiconMenuListener != null) {
            menu.emojiconMenuListener.onDeleteImageClicked();
        }
    }
}
