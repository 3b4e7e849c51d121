/*
 * Flattens the institutions into one row list, each group followed by its chains, and keeps a
 * parallel flag list that marks chain rows so they are indented. getItemCount rebuilds both lists
 * on every call, so changes to the shared groups list appear on the next layout pass. A row whose
 * id matches groupId shows the current label; any other row shows its address and calls selectSure
 * when tapped.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.ShopGroup;
import com.zallaro.group.ui.SwitchGroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The institutions to switch to, each followed by its branches; the current one is marked, a tap
 * on another makes it current.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.Holder> {
    private final SwitchGroupActivity activity;
    private final List<ShopGroup> groups;
    private final String groupId;
    private final List<ShopGroup> rows = new ArrayList<>();
    /**
     * Same length as rows; true where the row at that index is a chain entry.
     */
    private final List<Boolean> branch = new ArrayList<>();

    public GroupListAdapter(SwitchGroupActivity activity, List<ShopGroup> groups, String groupId) {
        this.activity = activity;
        this.groups = groups;
        this.groupId = groupId;
    }

    private void flatten() {
        rows.clear();
        branch.clear();
        for (ShopGroup group : groups) {
            rows.add(group);
            branch.add(false);
            // A group without chains adds only its own row; e.g. one group with two chains gives
            // three rows, flagged false, true, true.
            if (group.getChains() != null) {
                for (ShopGroup chain : group.getChains()) {
                    rows.add(chain);
                    branch.add(true);
                }
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_old_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShopGroup group = rows.get(position);
        holder.title.setText((branch.get(position) ? "    " : "") + group.getGroupName());
        holder.value.setText(group.getId().equals(groupId) ? "当前" : group.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the current row do nothing; groupId is fixed at construction, so the
                // current mark does not move until a new adapter is made.
                if (!group.getId().equals(groupId)) activity.selectSure(group.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        flatten();
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            value = (TextView) itemView.findViewById(R.id.item_value);
        }
    }
}
