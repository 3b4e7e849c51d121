/*
 * match flattens groups into one list, each institution before its own branches, and keeps those
 * whose name contains the keyword. getItemCount rebuilds rows from the keyword on every call, and
 * onBindViewHolder reads rows. The filter computes its matches on the filter's worker thread, but
 * publishResults stores only the new keyword. It then tells the fragment whether anything matched
 * and redraws the list.
 */
package com.zallaro.group.ui.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.event.SwitchGroupEvent;
import com.zallaro.group.model.home.ShopGroup;
import com.zallaro.group.ui.home.fragment.SwitchGroupFragment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The institutions, each followed by its branches, filtered by a keyword of the name; the current one is
 * marked. A tap on another asks first, then posts SwitchGroupEvent.
 */
public class SwitchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Activity activity;
    private final SwitchGroupFragment fragment;
    private final List<ShopGroup> groups;
    /**
     * Id of the current group: its row reads 当前 instead of an address, and taps on it are ignored.
     */
    private final String groupId;
    /**
     * The rows as last counted; rebuilt in getItemCount and read by position in onBindViewHolder.
     */
    private final List<ShopGroup> rows = new ArrayList<>();
    private String keyword = "";
    /**
     * The last confirmation dialog shown, kept for getDialog.
     */
    private Dialog dialog;

    public SwitchGroupAdapter(Activity activity, SwitchGroupFragment fragment, List<ShopGroup> groups, String groupId) {
        this.activity = activity;
        this.fragment = fragment;
        this.groups = groups;
        this.groupId = groupId;
    }

    private List<ShopGroup> match(String keyword) {
        List<ShopGroup> out = new ArrayList<>();
        for (ShopGroup group : groups) {
            // An institution and each of its branches are tested on their own, so a branch can
            // match without its parent; contains is case-sensitive.
            if (group.getGroupName().contains(keyword)) out.add(group);
            // Branch lists may be null, and then only the institution itself is tested.
            if (group.getChains() != null) {
                for (ShopGroup chain : group.getChains()) {
                    if (chain.getGroupName().contains(keyword)) out.add(chain);
                }
            }
        }
        return out;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_old_setting, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopGroup group = rows.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(group.getGroupName());
        ((TextView) holder.itemView.findViewById(R.id.item_value)).setText(group.getId().equals(groupId) ? "当前" : group.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current group does nothing.
                if (!group.getId().equals(groupId)) confirm(group);
            }
        });
    }

    private void confirm(final ShopGroup group) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("切换到" + group.getGroupName() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the event is posted; the switch itself is left to its subscribers.
                        EventBus.getDefault().post(new SwitchGroupEvent(group.getId()));
                    }
                }).show();
    }

    /**
     * Lets the owner reach the last confirmation dialog; null until a row other than the current
     * one has been tapped.
     */
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public int getItemCount() {
        // Recomputed from keyword on each call, so the count and the rows always match the current
        // filter.
        rows.clear();
        rows.addAll(match(keyword));
        return rows.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // results.values is filled, but publishResults reads only the count; the rows are
                // rebuilt from keyword later.
                List<ShopGroup> found = match(constraint.toString());
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Storing the keyword is what changes the rows, from the next getItemCount on.
                keyword = constraint.toString();
                // Passes true when no name matched.
                fragment.setContent(results.count == 0);
                notifyDataSetChanged();
            }
        };
    }
}
