/*
 * Shows one referral code as a header row followed by its uses, all in RowHolder rows. Nothing
 * shows until setReferralCode supplies the code and the type, and since that method does not
 * notify, the caller has to call notifyDataSetChanged afterwards. Type 0 shows the total reward
 * and an edit action that opens ReferralCodeAddFragment for a result; any other type shows the
 * week price.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.model.reward.ReferralCodeUsed;
import com.zallaro.group.ui.order.adapter.RowHolder;
import com.zallaro.group.ui.reward.fragment.ReferralCodeAddFragment;
import com.zallaro.group.ui.reward.fragment.ReferralCodeUseFragment;

/**
 * The code itself on top, with an edit action when the whole history is shown (type 0), then one
 * row per use: student, course, order and price.
 */
public class ReferralCodeUseAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ReferralCodeUseFragment fragment;
    private ReferralCode referralCode;
    private int type;

    public ReferralCodeUseAdapter(ReferralCodeUseFragment fragment, Context context) {
        this.fragment = fragment;
    }

    public void setReferralCode(ReferralCode referralCode, int type) {
        this.referralCode = referralCode;
        this.type = type;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position == 0) {
            // Row 0 is the code itself; uses start at position 1, so use i sits at position i + 1.
            holder.bind(referralCode.getStaffName() + "  " + referralCode.getCode(), referralCode.getMobile(),
                    "推荐 " + referralCode.getReferralNum() + " 单", "¥" + (type == 0 ? referralCode.getRewardPrice() : referralCode.getWeekPrice()));
            if (type == 0) {
                RowHolder.show(holder.action, "编辑");
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1001 is the request code the fragment has to match when the edit result
                        // returns.
                        fragment.startForResult(ReferralCodeAddFragment.newInstance(referralCode), 1001);
                    }
                });
            }
            return;
        }
        ReferralCodeUsed used = referralCode.getUsedData().get(position - 1);
        holder.bind(used.getNickNameIfNullBackMobile() + used.getNameIfNotNullWithBrackets(), used.getCourseName(),
                "订单号 " + used.getOrderNo() + "  " + used.getCreateTime(), "¥" + used.getOrderPrice());
    }

    @Override
    public int getItemCount() {
        // Before setReferralCode nothing is shown, not even the header; a null use list still
        // shows the header alone.
        if (referralCode == null) {
            return 0;
        }
        return 1 + (referralCode.getUsedData() == null ? 0 : referralCode.getUsedData().size());
    }
}
