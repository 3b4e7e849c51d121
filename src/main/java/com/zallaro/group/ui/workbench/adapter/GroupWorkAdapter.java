/*
 * Lists the groups the account belongs to, showing each one's role. The group whose id equals
 * currentId gets a "current" suffix. currentId is fixed at construction. updateGroup swaps in a
 * new list, while refresh only rebinds the existing one. Taps go to an optional listener along
 * with the adapter position.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.GroupCharacter;

import java.util.ArrayList;

/**
 * 账号所属机构列表；当前机构带“当前”标记
 */
public class GroupWorkAdapter extends RecyclerView.Adapter<GroupWorkAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(GroupCharacter model, int position);
    }

    private ArrayList<GroupCharacter> groups;
    /**
     * This is set only in the constructor, so the "current" mark stays on the same id across
     * updateGroup calls.
     */
    private int currentId;
    private OnItemClickListener onItemClickListener;

    public GroupWorkAdapter(ArrayList<GroupCharacter> groups, int currentId) {
        this.groups = groups;
        this.currentId = currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds the same list, for when the caller has changed that list object in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateGroup(ArrayList<GroupCharacter> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GroupCharacter group = groups.get(position);
        holder.nameText.setText(group.getName());
        // A role of 1 means headquarters admin, and any other value means store admin. For
        // example, role 2 with id 7 and currentId 7 gives "网店管理员（当前）".
        holder.infoText.setText((group.getRole() == 1 ? "总部管理员" : "网店管理员") + (group.getId() == currentId ? "（当前）" : ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it reflects any moves since bind.
                    onItemClickListener.onItemClick(group, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return groups == null ? 0 : groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView infoText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.row_name_tv);
            infoText = (TextView) itemView.findViewById(R.id.row_info_tv);
        }
    }
}
