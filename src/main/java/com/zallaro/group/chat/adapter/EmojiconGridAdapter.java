/*
 * Shows one emoji per grid cell from the ArrayAdapter's list. The entry whose text is the delete
 * marker is drawn as a back-delete sign instead of its raw text.
 */
package com.zallaro.group.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.chat.domain.EaseEmojicon;

import java.util.List;

/**
 * One page of the emoji menu; the delete key shows as a back-delete sign.
 */
public class EmojiconGridAdapter extends ArrayAdapter<EaseEmojicon> {
    /**
     * Text of the emoji entry that acts as the delete key rather than as an emoji.
     */
    static final String DELETE_TEXT = "em_delete_delete_expression";

    public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type type) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
        }
        // Calling equals on the constant keeps a null emoji text from throwing.
        String text = getItem(position).getEmojiText();
        ((TextView) convertView.findViewById(R.id.tv_expression)).setText(DELETE_TEXT.equals(text) ? "\u232B" : text);
        return convertView;
    }
}
