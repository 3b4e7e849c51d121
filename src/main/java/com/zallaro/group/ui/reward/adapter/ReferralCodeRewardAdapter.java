/*
 * Lists this week's reward per referral code and, on a tap, pushes the code's use screen onto the
 * hosting fragment.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.reward.fragment.ReferralCodeCurWeekRewardFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodeUseFragment;

import java.util.ArrayList;

/**
 * This week's reward per code; a tap opens the code's uses of this week (type 1).
 */
public class ReferralCodeRewardAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Navigation goes through this fragment's start, so the adapter is tied to the current-week
     * screen.
     */
    private final ReferralCodeCurWeekRewardFragment fragment;
    private final ArrayList<ReferralCode> codes;

    public ReferralCodeRewardAdapter(ReferralCodeCurWeekRewardFragment fragment, Context context, ArrayList<ReferralCode> codes) {
        this.fragment = fragment;
        this.codes = codes;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final ReferralCode code = codes.get(position);
        holder.bind(code.getStaffName() + "  " + code.getCode(), "本周推荐 " + code.getReferralNum() + " 单", null,
                "¥" + code.getWeekPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // code is final so each row's listener opens the use screen for the code bound at
                // that moment; the second argument, 1, asks for this week's uses.
                fragment.start(ReferralCodeUseFragment.newInstance(code.getId(), 1, 0, 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header; positions map directly to codes.
        return codes.size();
    }
}
