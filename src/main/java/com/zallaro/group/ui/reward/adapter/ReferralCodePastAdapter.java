/*
 * Shows one RowHolder per referral code for a past week and reports taps by adapter position,
 * leaving the listener to look up the code.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.ArrayList;

/**
 * Reward per code in a past week; a tap hands the row's position to the listener.
 */
public class ReferralCodePastAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<ReferralCode> codes;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ReferralCodePastAdapter(Context context, ArrayList<ReferralCode> codes, OnItemClickListener listener) {
        this.codes = codes;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        ReferralCode code = codes.get(position);
        holder.bind(code.getStaffName() + "  " + code.getCode(), "推荐 " + code.getReferralNum() + " 单", null,
                "¥" + code.getWeekPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so a row moved by
                // later inserts or removals reports where it now sits; it can be
                // RecyclerView.NO_POSITION while the row's data is being updated.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header row here: each position maps straight to codes.
        return codes.size();
    }
}
