/*
 * Lists stores that have not been joined, each with a claim button. Tapping the button marks that
 * model as in progress, redraws the list, and asks the fragment's presenter to claim the store by
 * its unjoin id. The list is the caller's own object and is displayed directly.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.UnjoinedChainModel;
import com.zallaro.group.ui.workbench.fragment.ClaimChainFragment;

import java.util.ArrayList;

/**
 * 未加入的网店，点击“认领”认领该网店
 */
public class ClaimChainAdapter extends RecyclerView.Adapter<ClaimChainAdapter.ViewHolder> {

    private final ClaimChainFragment fragment;
    /**
     * The list is shared with the caller. Changes made there show up only after a notify call.
     */
    private final ArrayList<UnjoinedChainModel> chains;

    public ClaimChainAdapter(ClaimChainFragment fragment, ArrayList<UnjoinedChainModel> chains) {
        this.fragment = fragment;
        this.chains = chains;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UnjoinedChainModel chain = chains.get(position);
        holder.nameText.setText(chain.getGroupName());
        // The check flag decides between the "claiming…" label and the claim action label.
        holder.infoText.setText(chain.isCheck() ? "认领中…" : "认领");
        holder.infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request so the row shows "claiming…" at once.
                // notifyDataSetChanged rebinds every row to show it.
                chain.setCheck(true);
                notifyDataSetChanged();
                fragment.presenter.claimChain(chain.getUnjoinId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return chains.size();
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
