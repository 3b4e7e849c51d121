/*
 * Shows each AccountDetailModel in the shared order-row layout, one row per element of a list that
 * is held by reference, so a caller that changes that list must notify the adapter. The layout's
 * slots are reused: the kind goes in the student field, the amount in the status field, the remark
 * in the course field and the time in the time field. The price field is blanked so that a
 * recycled row keeps no old text.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.AccountDetailModel;

import java.util.List;

/**
 * Account transactions: kind, note, date and amount.
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<AccountDetailModel> details;

    public AccountDetailAdapter(Context context, List<AccountDetailModel> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because each bind looks its views up by id again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountDetailModel detail = details.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.order_student)).setText(detail.getTransTypeDesc());
        ((TextView) view.findViewById(R.id.order_status)).setText(detail.getAmount());
        ((TextView) view.findViewById(R.id.order_course)).setText(detail.getRemark());
        ((TextView) view.findViewById(R.id.order_time)).setText(detail.getCreateTime());
        ((TextView) view.findViewById(R.id.order_price)).setText("");
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
