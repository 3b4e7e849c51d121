/*
 * Drives a RecyclerView of referral codes in which position 0 is a fixed header and each later
 * position shows the code one index lower. Header buttons and row actions are forwarded to one
 * ActionListener supplied by the screen, which performs them; the adapter only reads the codes
 * list it was given, so the screen has to notify the adapter after changing that list.
 */
package com.zallaro.group.ui.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.group.R;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.adapter.RowHolder;

import java.util.ArrayList;

/**
 * A header with the rules, guide, ranking and add entries, then one row per referral code with
 * its delete action; a tap on a row opens the code's uses.
 */
public class ReferralCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ReferralCode> codes;
    private final ActionListener listener;

    public interface ActionListener {
        void onRuleClick();

        void onGuideClick();

        void onRankClick();

        void onAddClick();

        void onDel(ReferralCode referralCode);

        void onShowDetail(ReferralCode referralCode);
    }

    public ReferralCodeListAdapter(Context context, ArrayList<ReferralCode> codes, ActionListener listener) {
        this.codes = codes;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the header and 1 a code row; onCreateViewHolder relies on exactly
        // these values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RowHolder(parent);
        }
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_code_header, parent, false);
        // One listener serves all four header buttons and dispatches on the clicked view's id; an
        // id outside the four does nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.referral_rule:
                        listener.onRuleClick();
                        break;
                    case R.id.referral_guide:
                        listener.onGuideClick();
                        break;
                    case R.id.referral_rank:
                        listener.onRankClick();
                        break;
                    case R.id.referral_add:
                        listener.onAddClick();
                        break;
                }
            }
        };
        // Each of the four ids must exist in the header layout, since the result of findViewById
        // is used without a check.
        for (int id : new int[]{R.id.referral_rule, R.id.referral_guide, R.id.referral_rank, R.id.referral_add}) {
            header.findViewById(id).setOnClickListener(click);
        }
        // The header needs no fields, so an empty anonymous ViewHolder wraps it.
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is fully set up at creation, so binding it does nothing.
        if (position == 0) {
            return;
        }
        // Offset by one for the header: position 1 shows codes.get(0).
        final ReferralCode code = codes.get(position - 1);
        RowHolder row = ((RowHolder) holder).bind(code.getStaffName() + "  " + code.getCode(), code.getMobile(),
                "推荐 " + code.getReferralNum() + " 单", "¥" + code.getRewardPrice());
        // Listeners are set on every bind so a recycled row always acts on the code now shown,
        // which is captured as final.
        RowHolder.show(row.action2, "删除");
        row.action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDel(code);
            }
        });
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShowDetail(code);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the codes for the header, so an empty list still shows the header.
        return codes.size() + 1;
    }
}
