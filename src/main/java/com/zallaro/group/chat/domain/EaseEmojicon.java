package com.zallaro.group.chat.domain;

/**
 * One emoji of the input menu: the text it puts in the message.
 */
public class EaseEmojicon {
    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private String emojiText;

    public EaseEmojicon() {
    }

    public EaseEmojicon(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }
}
