/*
 * Fills the rows of a wallet bill list from the item_wallet_bills layout. Each item is cast to
 * WalletDetailModel and passed to bindBill. bindBill writes the description, the time and a signed
 * amount, and wires a toggle arrow that shows or hides the remark.
 */
package com.zallaro.group.ui.personal.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.personal.WalletDetailModel;

import java.util.List;

public class WalletBillsAdapter extends BaseRecyclerAdapter {

    public WalletBillsAdapter(List data) {
        super(R.layout.item_wallet_bills, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        WalletDetailModel walletDetail = (WalletDetailModel) item;
        bindBill(holder, walletDetail);
    }

    protected void bindBill(BaseViewHolder holder, WalletDetailModel wallet) {
        String amount = wallet.getAmount();
        try {
            // Positive amounts get a leading plus sign, so 12.5 becomes +12.5. Zero and negative
            // amounts fail the test, and null or non-numeric ones throw into the empty catch; all
            // of these are shown as received.
            if (Float.valueOf(wallet.getAmount()) > 0) {
                amount = "+" + amount;
            }
        } catch (Exception e) {

        }


        // The arrow and the remark text appear only when a remark exists. The remark text also
        // needs isShowRemark, which picks the arrow icon as well. Clicks on the arrow go to the
        // adapter's child-click listener.
        holder.setText(R.id.desc_tv, wallet.getTransTypeDesc())
                .setText(R.id.date_tv, wallet.getCreateTime())
                .setText(R.id.money_tv, amount)
                .setGone(R.id.imageView, !TextUtils.isEmpty(wallet.getRemark()))
                .setImageResource(R.id.imageView, wallet.isShowRemark() ? R.drawable.arrow_top_gray : R.drawable.arrow_bottom_gray)
                .addOnClickListener(R.id.imageView)
                .setGone(R.id.remark_tv, !TextUtils.isEmpty(wallet.getRemark()) && wallet.isShowRemark())
                .setText(R.id.remark_tv, String.format(holder.itemView.getContext().getString(R.string.remark), wallet.getRemark()));
    }
}
