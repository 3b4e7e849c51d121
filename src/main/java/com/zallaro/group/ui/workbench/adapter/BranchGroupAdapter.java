/*
 * Shows a header row at position 0 with the group name and a prompt, followed by one row per
 * BranchGroupModel from the list given to updateGroup. Adapter positions are one ahead of list
 * indices, so both binding and clicking subtract 1. Until updateGroup supplies a list, only the
 * header row is shown. Taps on store rows go to an optional listener.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.BranchGroupModel;

import java.util.ArrayList;

/**
 * 机构下的网店列表（首行为机构名）
 */
public class BranchGroupAdapter extends RecyclerView.Adapter<BranchGroupAdapter.ViewHolder> {

    /**
     * The position passed here is the index into the branch list, not the adapter position,
     * because the header row is already subtracted.
     */
    public interface OnItemClickListener {
        void onItemClick(BranchGroupModel branchGroupModel, int position);
    }

    private final String groupName;
    private ArrayList<BranchGroupModel> branchGroups;
    private OnItemClickListener onItemClickListener;

    public BranchGroupAdapter(String groupName) {
        this.groupName = groupName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference. A null list is allowed and leaves just the header row.
     */
    public void updateGroup(ArrayList<BranchGroupModel> branchGroups) {
        this.branchGroups = branchGroups;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position == 0) {
            holder.nameText.setText(groupName);
            holder.infoText.setText("请选择要进入的网店");
            // Holders are recycled, so a holder that last showed a store row would keep that row's
            // click listener unless it is cleared here.
            holder.itemView.setOnClickListener(null);
            return;
        }
        final BranchGroupModel model = branchGroups.get(position - 1);
        holder.nameText.setText(model.getName());
        holder.infoText.setText(model.getStatus() + "  有效期至：" + model.getExpireTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after other rows move. Adapter position 3 becomes list index
                    // 2.
                    onItemClickListener.onItemClick(model, holder.getAdapterPosition() - 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The header always counts, so 4 branches give 5 rows and a null list gives 1.
        return branchGroups == null ? 1 : branchGroups.size() + 1;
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
