/*
 * A LinearLayout base for emoji menus that only stores an EmojiconMenuListener in a protected
 * field for subclasses to use.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EaseEmojiconMenuBase extends LinearLayout {

	protected EmojiconMenuListener emojiconMenuListener;
	
	public EaseEmojiconMenuBase(Context context) {
		super(context);
	}

	public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @SuppressLint("NewApi")
    public EaseEmojiconMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * set emojicon menu listener
	 * 
	 * @param listener
	 */
	public void setEmojiconMenuListener(EmojiconMenuListener listener) {
		// Replaces any earlier listener; passing null clears it.
		this.emojiconMenuListener = listener;
	}
}
