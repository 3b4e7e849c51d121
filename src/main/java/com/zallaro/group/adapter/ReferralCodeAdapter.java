/*
 * Shows each ReferralCode in the order-row layout: the staff name, the use count, the code, and
 * the mobile in the time slot. The price slot is blanked so recycled rows carry no old text. A tap
 * starts ReferralCodeUseActivity with the code under the extra key data.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.ReferralCode;
import com.zallaro.group.ui.ReferralCodeUseActivity;

import java.util.ArrayList;

/**
 * Referral codes: staff, code and how often it was used; a tap shows its uses.
 */
public class ReferralCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<ReferralCode> codes;

    /**
     * The list is kept by reference, so the caller must notify after changing it.
     */
    public ReferralCodeAdapter(Context context, ArrayList<ReferralCode> codes) {
        this.context = context;
        this.codes = codes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the tap listener sends this row's code; the object goes into the Intent whole,
        // so ReferralCode must be a type an extra accepts.
        final ReferralCode code = codes.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.order_student)).setText(code.getStaffName());
        ((TextView) view.findViewById(R.id.order_status)).setText("已使用 " + code.getReferralNum() + " 次");
        ((TextView) view.findViewById(R.id.order_course)).setText("推荐码 " + code.getCode());
        ((TextView) view.findViewById(R.id.order_time)).setText(code.getMobile());
        ((TextView) view.findViewById(R.id.order_price)).setText("");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ReferralCodeUseActivity.class).putExtra("data", code));
            }
        });
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
