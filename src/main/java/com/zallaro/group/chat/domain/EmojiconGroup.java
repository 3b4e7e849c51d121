package com.zallaro.group.chat.domain;

import java.util.List;

/**
 * A set of emojis shown together in the emoji menu, on as many pages as they need.
 */
public class EmojiconGroup {
    private final List<EaseEmojicon> emojiconList;
    private final EaseEmojicon.Type type;

    public EmojiconGroup(List<EaseEmojicon> emojiconList, EaseEmojicon.Type type) {
        this.emojiconList = emojiconList;
        this.type = type;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }
}
