/*
 * Flattens each prize level and its winners into one mixed list, so a two-column grid can show a
 * level header across both columns and each winner in one column. updateUI rebuilds the list and
 * notifies the whole adapter; getSpanSize gives a span lookup 2 for a level and 1 for a winner.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.reward.RewardModel;
import com.zallaro.group.model.reward.RewardsModel;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.reward.fragment.RewardCheckFragment;

import java.util.ArrayList;

/**
 * Winners of a draw in a two-column grid: each prize level takes a full row, its winners one cell
 * each.
 */
public class RewardCheckAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Holds RewardsModel and RewardModel objects in display order; onBindViewHolder tells them
     * apart with instanceof.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public RewardCheckAdapter(ArrayList<RewardsModel> rewards, Context context, RewardCheckFragment fragment) {
        // With null rewards the adapter starts empty until updateUI is called.
        if (rewards != null) {
            updateUI(rewards);
        }
    }

    public void updateUI(ArrayList<RewardsModel> rewards) {
        items.clear();
        for (RewardsModel reward : rewards) {
            items.add(reward);
            // A level with no winners list still gets its header row.
            if (reward.awarders != null) {
                items.addAll(reward.awarders);
            }
        }
        notifyDataSetChanged();
    }

    public int getSpanSize(int position) {
        // For example, one level with three winners gives positions 0 to 3 with spans 2, 1, 1, 1.
        return items.get(position) instanceof RewardsModel ? 2 : 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof RewardsModel) {
            RewardsModel reward = (RewardsModel) item;
            holder.bind(reward.index, "共" + reward.total + "份，已领" + reward.accept + "份", null, null);
        } else {
            RewardModel winner = (RewardModel) item;
            holder.bind(winner.mobile, "兑奖码 " + winner.code, winner.acceptTime == null ? "未领奖" : "已领 " + winner.acceptTime, null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
