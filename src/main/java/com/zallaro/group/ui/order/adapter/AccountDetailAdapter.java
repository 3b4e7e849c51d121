/*
 * Shows a list of AccountDetailModel entries in the shared RowHolder row, one row per entry, with
 * kind as title, remark and time below it and the amount on the right.
 */
package com.zallaro.group.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallaro.group.model.order.AccountDetailModel;

import java.util.List;

/**
 * Rows of account entries: kind, remark, time and amount.
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * Held by reference, so changes to the caller's list show after the adapter is notified.
     */
    private final List<AccountDetailModel> details;

    public AccountDetailAdapter(Context context, List<AccountDetailModel> details) {
        this.details = details;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        AccountDetailModel detail = details.get(position);
        holder.bind(detail.getTransTypeDesc(), detail.getRemark(), detail.getCreateTime(), detail.getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return details == null ? 0 : details.size();
    }
}
