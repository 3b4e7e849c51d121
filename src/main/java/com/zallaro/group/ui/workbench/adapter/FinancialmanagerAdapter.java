/*
 * Lists per-store account figures. The tag chooses which amount each row shows. setTag switches
 * the tag and redraws all rows. Tapping a row opens FinancialDetailFragment with that model and
 * the tag in force at the time of the tap.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.FinancialModel;
import com.zallaro.group.ui.workbench.fragment.FinancialDetailFragment;
import com.zallaro.group.ui.workbench.fragment.FinancialmanagerFragment;

import java.util.ArrayList;

/**
 * 各网店账户；tag 1 显示余额，2 显示预期收入，点击打开对应明细
 */
public class FinancialmanagerAdapter extends RecyclerView.Adapter<FinancialmanagerAdapter.ViewHolder> {

    private final FinancialmanagerFragment fragment;
    private final ArrayList<FinancialModel> models;
    /**
     * A tag of 1 selects balance. Any other value selects expected income.
     */
    private int tag;

    public FinancialmanagerAdapter(FinancialmanagerFragment fragment, ArrayList<FinancialModel> models, int tag) {
        this.fragment = fragment;
        this.models = models;
        this.tag = tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FinancialModel model = models.get(position);
        holder.nameText.setText(model.groupName);
        // For example, tag 1 with balance 12.5 gives "账户余额：¥12.5", while tag 2 shows expBalance
        // with the income prefix.
        holder.infoText.setText((tag == 1 ? "账户余额：¥" + model.balance : "预期收入：¥" + model.expBalance));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag field is read at tap time, so after setTag a row bound earlier still
                // opens the detail in the new mode.
                fragment.start(FinancialDetailFragment.newInstance(model, tag));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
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
