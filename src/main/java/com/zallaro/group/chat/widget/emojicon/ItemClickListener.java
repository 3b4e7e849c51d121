/*
 * Handles taps on one page grid of emoji. It looks up the tapped cell in that page's adapter and
 * tells the pager's current listener that either the delete cell or an emoji was pressed. Taps are
 * dropped while the pager has no listener.
 */
package com.zallaro.group.chat.widget.emojicon;

import android.view.View;
import android.widget.AdapterView;

import com.zallaro.group.chat.adapter.EmojiconGridAdapter;
import com.zallaro.group.chat.domain.EaseEmojicon;

/**
 * A tap on an emoji page: the delete key or an emoji, passed to the pager's listener.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final EaseEmojiconPagerView pagerView;
    private final EmojiconGridAdapter adapter;

    ItemClickListener(EaseEmojiconPagerView pagerView, EmojiconGridAdapter adapter) {
        this.pagerView = pagerView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EaseEmojicon emojicon = adapter.getItem(position);
        if (pagerView.pagerViewListener == null) {
            return;
        }
        // The delete key is a grid cell like the emoji, told apart only by this text. Putting the
        // constant first means a null text counts as an emoji instead of throwing.
        if ("em_delete_delete_expression".equals(emojicon.getEmojiText())) {
            pagerView.pagerViewListener.onDeleteImageClicked();
        } else {
            pagerView.pagerViewListener.onExpressionClicked(emojicon);
        }
    }
}
