/*
 * Backs an AdapterView list of a campaign's prizes with shared RowHolder rows, recycling each row
 * through the holder stored as its view tag.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallaro.group.model.reward.RewardDetail;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.List;

/**
 * Prizes of a campaign: name and how many there are.
 */
public class PrizeAdapter extends BaseAdapter {
    private final List<RewardDetail.Prize> prizes;

    public PrizeAdapter(Context context, List<RewardDetail.Prize> prizes) {
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries its holder in the tag set on the next line, so the cast holds
        // for views this adapter created.
        RowHolder holder = convertView == null ? new RowHolder(parent) : (RowHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        RewardDetail.Prize prize = prizes.get(position);
        // The count is joined to a unit suffix for the right-hand slot; the two middle slots stay
        // empty.
        holder.bind(prize.getName(), null, null, prize.getNum() + "份");
        return holder.itemView;
    }
}
