package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.event.RewardEvent;
import com.zallaro.group.model.reward.RewardListModel;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.reward.fragment.LuckyDetailFragment;
import com.zallaro.group.ui.reward.fragment.LuckyTurntableFragment;
import com.zallaro.group.ui.reward.fragment.RewardCheckFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Campaign rows of one tab. A not started campaign (status 1) can be started, a started one (2)
 * stopped, and the winners of an ended one (3) looked up; a tap opens the campaign's detail. The
 * screens open through RewardEvent, which the main page handles.
 */
public class RewardListAdapter extends RecyclerView.Adapter<RowHolder> {
    private final LuckyTurntableFragment fragment;
    private final List<RewardListModel> rewards;

    public RewardListAdapter(Context context, LuckyTurntableFragment fragment, List<RewardListModel> rewards) {
        this.fragment = fragment;
        this.rewards = rewards;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final RewardListModel reward = rewards.get(position);
        holder.bind(reward.getTitle(), reward.getStartTime() + " 至 " + reward.getEndTime(), null, null);
        final int status = reward.getStatus();
        RowHolder.show(holder.action, status == 1 ? "开始" : status == 2 ? "结束" : "中奖查询");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    fragment.startLottery(reward.getId());
                } else if (status == 2) {
                    fragment.stopLottery(reward.getId());
                } else {
                    EventBus.getDefault().post(new RewardEvent(RewardCheckFragment.newInstance(reward.getId())));
                }
            }
        });
        // the list's wrapper takes the row's own click, so the detail opens from the row's texts
        holder.itemView.findViewById(R.id.item_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RewardEvent(LuckyDetailFragment.newInstance(reward.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
