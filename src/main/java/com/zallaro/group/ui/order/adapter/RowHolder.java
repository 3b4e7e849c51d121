package com.zallaro.group.ui.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;

/**
 * Holder of the plain list row (item_biz_row) the order, course, renewal and referral lists share:
 * title, two lines below it, a value on the right and up to two action texts.
 */
public class RowHolder extends RecyclerView.ViewHolder {
    public final TextView title, sub, desc, right, action, action2;

    public RowHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biz_row, parent, false));
        title = (TextView) itemView.findViewById(R.id.item_title);
        sub = (TextView) itemView.findViewById(R.id.item_sub);
        desc = (TextView) itemView.findViewById(R.id.item_desc);
        right = (TextView) itemView.findViewById(R.id.item_right);
        action = (TextView) itemView.findViewById(R.id.item_action);
        action2 = (TextView) itemView.findViewById(R.id.item_action2);
    }

    /** Sets the text, and hides the view when there is none. */
    public static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Sets all texts at once; null hides a line. */
    public RowHolder bind(CharSequence title, CharSequence sub, CharSequence desc, CharSequence right) {
        show(this.title, title);
        show(this.sub, sub);
        show(this.desc, desc);
        show(this.right, right);
        show(action, null);
        show(action2, null);
        return this;
    }
}
