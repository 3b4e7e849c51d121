/*
 * Builds the headquarters workbench. Row 0 is a header with the group name, finance and quota
 * figures, and four navigation entries. Each following row is one chain from the SuperGroupModel.
 * The model is the shared state: the fragment can hand in a new one through
 * notifyDataSetChangedModel or request targeted edits. Those edits add quota, remove a chain, or
 * copy a hidden flag or name, and each looks the chain up by id before redrawing. Tapping a chain
 * row asks fragment.presenter to switch to that chain. Header taps push new fragments through
 * fragment.start.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.SuperGroupModel;
import com.zallaro.group.ui.workbench.fragment.ChainEditFragment;
import com.zallaro.group.ui.workbench.fragment.ChainManageFragment;
import com.zallaro.group.ui.workbench.fragment.FinancialmanagerFragment;
import com.zallaro.group.ui.workbench.fragment.JoinAuthInfoFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

/**
 * 总店工作台：首行为机构概况（账户、网店名额与管理入口），其后每行一个网店，点击进入该网店
 */
public class SuperGroupManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 always uses the header type and every other position uses the chain type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHAIN = 1;

    private final Context context;
    private final SuperGroupManagerFragment fragment;
    private final String groupName;
    private SuperGroupModel model;

    public SuperGroupManagerAdapter(Context context, SuperGroupManagerFragment fragment, SuperGroupModel model, String groupName) {
        this.context = context;
        this.fragment = fragment;
        this.model = model;
        this.groupName = groupName;
    }

    /**
     * Replaces the whole model. A null model makes the list empty.
     */
    public void notifyDataSetChangedModel(SuperGroupModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the current model. The values passed in are not stored.
     */
    public void updateGroupNum(int groupId, int groupNum) {
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the current model. The values passed in are not stored.
     */
    public void updateGroupCount(int groupId, int operateType, int groupCount) {
        notifyDataSetChanged();
    }

    /**
     * 购买名额后：名额增加 count 个
     */
    public void updateItemJoin(int count) {
        // Requires a non-null model and cert. For example, quota 5 plus count 3 gives 8. Only the
        // header row is redrawn.
        model.getCert().setQuota(model.getCert().getQuota() + count);
        notifyItemChanged(0);
    }

    public void deleteItemNotifyDataSet(BranchGroupModel removed) {
        // Matching by id rather than by reference lets the caller pass a different instance of the
        // same chain. An unknown id changes nothing.
        BranchGroupModel chain = findChain(removed.getId());
        if (chain != null) {
            model.getChains().remove(chain);
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChangedItem(BranchGroupModel changed) {
        BranchGroupModel chain = findChain(changed.getId());
        if (chain != null) {
            // Only the hidden flag is copied from the passed model.
            chain.setHidden(changed.isHidden());
            notifyDataSetChanged();
        }
    }

    public void editItemNotifyDataSet(BranchGroupModel edited) {
        BranchGroupModel chain = findChain(edited.getId());
        if (chain != null) {
            // Only the name is copied from the passed model.
            chain.setName(edited.getName());
            notifyDataSetChanged();
        }
    }

    /**
     * A linear search that returns the first chain with a matching id. It returns null when the
     * model or its chain list is null.
     */
    private BranchGroupModel findChain(int id) {
        if (model == null || model.getChains() == null) return null;
        for (BranchGroupModel chain : model.getChains()) {
            if (chain.getId() == id) return chain;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CHAIN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_super_group_header, parent, false));
        }
        return new ChainHolder(inflater.inflate(R.layout.item_workbench_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder h = (HeaderHolder) holder;
            h.nameText.setText(groupName);
            // When fina or cert is null, that text view keeps whatever it showed before.
            if (model.getFina() != null) {
                // The balance and expected amounts fill the arguments of the workbench_balance
                // string resource. The opened count and quota fill workbench_cert.
                h.balanceText.setText(context.getString(R.string.workbench_balance, model.getFina().getBalance(), model.getFina().getExpect()));
            }
            if (model.getCert() != null) {
                h.certText.setText(context.getString(R.string.workbench_cert, model.getCert().getOpened(), model.getCert().getQuota()));
            }
            return;
        }
        // Subtracts 1 because of the header row, so position 1 shows the first chain.
        final BranchGroupModel chain = model.getChains().get(position - 1);
        ChainHolder c = (ChainHolder) holder;
        c.nameText.setText(chain.getName());
        c.infoText.setText(chain.getStatus() + "  有效期至：" + chain.getExpireTime());
        c.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.presenter.switchChain(chain.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (model == null) return 0;
        // A model without a chain list still shows the header. For example, 2 chains give 3 rows.
        return model.getChains() == null ? 1 : model.getChains().size() + 1;
    }

    /**
     * This is a non-static inner class because its click handler uses the adapter's fragment
     * field.
     */
    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView balanceText;
        TextView certText;

        HeaderHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.group_name_tv);
            balanceText = (TextView) itemView.findViewById(R.id.group_balance_tv);
            certText = (TextView) itemView.findViewById(R.id.group_cert_tv);
            // One listener, attached once when the holder is created, serves all four header
            // entries. onClick tells them apart by view id.
            balanceText.setOnClickListener(this);
            itemView.findViewById(R.id.chain_manage_tv).setOnClickListener(this);
            itemView.findViewById(R.id.chain_create_tv).setOnClickListener(this);
            itemView.findViewById(R.id.chain_quota_tv).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_balance_tv:
                    fragment.start(FinancialmanagerFragment.newInstance());
                    break;
                case R.id.chain_manage_tv:
                    fragment.start(ChainManageFragment.newInstance());
                    break;
                case R.id.chain_create_tv:
                    // Passes an empty id string instead of an existing chain's id.
                    fragment.start(ChainEditFragment.newInstance(""));
                    break;
                case R.id.chain_quota_tv:
                    fragment.start(JoinAuthInfoFragment.newInstance());
                    break;
            }
        }
    }

    static class ChainHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView infoText;

        ChainHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.row_name_tv);
            infoText = (TextView) itemView.findViewById(R.id.row_info_tv);
        }
    }
}
