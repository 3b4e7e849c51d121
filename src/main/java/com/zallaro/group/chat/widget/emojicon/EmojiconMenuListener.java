package com.zallaro.group.chat.widget.emojicon;

import com.zallaro.group.chat.domain.EaseEmojicon;

/**
 * Told of the emoji the user taps in the emoji menu, and of the delete key.
 */
public interface EmojiconMenuListener {
    void onExpressionClicked(EaseEmojicon emojicon);

    void onDeleteImageClicked();
}
