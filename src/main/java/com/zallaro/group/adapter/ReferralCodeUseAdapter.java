/*
 * Lists the Used entries of one ReferralCode and reads them from the code on every call instead of
 * copying them, so the count and the rows follow whatever getUsedData returns. The student slot
 * joins the two name strings the entry supplies, and the other slots take the mobile, course, date
 * and price.
 */
package com.zallaro.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.ReferralCode;

/**
 * The uses of a referral code: student, course, order price and date.
 */
public class ReferralCodeUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ReferralCode code;

    public ReferralCodeUseAdapter(Context context, ReferralCode code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the used list directly, since this adapter has no header row.
        ReferralCode.Used used = code.getUsedData().get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.order_student)).setText(used.getNickNameIfNullBackMobile() + used.getNameIfNotNullWithBrackets());
        ((TextView) view.findViewById(R.id.order_status)).setText(used.getStudentMobile());
        ((TextView) view.findViewById(R.id.order_course)).setText(used.getCourseName());
        ((TextView) view.findViewById(R.id.order_time)).setText(used.getCreateTime());
        ((TextView) view.findViewById(R.id.order_price)).setText("¥" + used.getOrderPrice());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which does no null check, is never
        // reached for it.
        return code.getUsedData() == null ? 0 : code.getUsedData().size();
    }
}
