package com.zallaro.group.ui.attend.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;

/**
 * One row of the school-management lists (item_edu_row): a title, a right-hand note and a line
 * under the title (where the row has one), hidden while empty.
 */
public class EduRowHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subText;
    public final TextView rightText;

    public EduRowHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.title_tv);
        subText = (TextView) itemView.findViewById(R.id.sub_tv);
        rightText = (TextView) itemView.findViewById(R.id.right_tv);
    }

    public static EduRowHolder create(ViewGroup parent) {
        return new EduRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_row, parent, false));
    }

    public void bind(CharSequence title, CharSequence sub, CharSequence right) {
        titleText.setText(title);
        if (subText != null) {
            subText.setText(sub);
            subText.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        }
        rightText.setText(right);
    }
}
