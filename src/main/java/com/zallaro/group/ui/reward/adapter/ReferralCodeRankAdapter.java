/*
 * Lists ranking entries, one RowHolder per entry, with no tap handling.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.reward.ReferralCodeRank;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.ArrayList;

/**
 * Ranking rows: place, code, referrals and reward.
 */
public class ReferralCodeRankAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Kept as given; the adapter never changes it.
     */
    private final ArrayList<ReferralCodeRank> ranks;

    public ReferralCodeRankAdapter(Context context, ArrayList<ReferralCodeRank> ranks) {
        this.ranks = ranks;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ReferralCodeRank rank = ranks.get(position);
        // Ranking, code, referral count and reward are read straight from the entry's fields and
        // joined into the row's texts; the third slot stays empty.
        holder.bind("第" + rank.ranking + "名  " + rank.code, "推荐 " + rank.referralNum + " 单", null, "¥" + rank.rewardPrice);
    }

    @Override
    public int getItemCount() {
        // Positions map one-to-one to ranks.
        return ranks.size();
    }
}
