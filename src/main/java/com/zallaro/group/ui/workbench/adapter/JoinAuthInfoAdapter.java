/*
 * Shows a header row with the organization's authorization details, then one row per store fee.
 * Nothing appears until setData supplies a non-null AuthInfoModel. After that, each fee sits one
 * position after its list index.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.AuthInfoModel;
import com.zallaro.group.model.workbench.ChainFeeModel;
import com.zallaro.group.ui.workbench.fragment.JoinAuthInfoFragment;

import java.util.ArrayList;

/**
 * 首行为机构授权信息，其后每行一个网店的费用
 */
public class JoinAuthInfoAdapter extends RecyclerView.Adapter<JoinAuthInfoAdapter.ViewHolder> {

    private AuthInfoModel authInfo;
    private ArrayList<ChainFeeModel> chainFees;

    public JoinAuthInfoAdapter(JoinAuthInfoFragment fragment) {
    }

    /**
     * Both values are replaced together, followed by one full redraw. A null fee list leaves only
     * the header.
     */
    public void setData(AuthInfoModel authInfo, ArrayList<ChainFeeModel> chainFees) {
        this.authInfo = authInfo;
        this.chainFees = chainFees;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.nameText.setText(authInfo.getOrganName());
            holder.infoText.setText("法人：" + authInfo.getLegalPerson() + "  联系人：" + authInfo.getContactName() + " " + authInfo.getContactPhone());
            return;
        }
        // Subtracts 1 because position 0 is the header, so position 1 shows the first fee.
        ChainFeeModel fee = chainFees.get(position - 1);
        holder.nameText.setText(fee.getGroupName());
        holder.infoText.setText("注册费：¥" + fee.getRegisterFee() + "  服务费：¥" + fee.getServiceFee() + "  服务截止：" + fee.getServiceEndTime());
    }

    @Override
    public int getItemCount() {
        // Without authInfo the count is 0 even if fees exist, because row 0 would dereference
        // authInfo. With authInfo and 3 fees the count is 4.
        if (authInfo == null) return 0;
        return chainFees == null ? 1 : chainFees.size() + 1;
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
