/*
 * Lists a group's stores for management, with enter, edit, hide/show and remove actions on each
 * row. setData loads the whole list. Actions go through the fragment's presenter or
 * fragment.start. When the presenter reports back, removePos and updateItem adjust the local list
 * by position and redraw only that row. The status text depends on the audit status and the hidden
 * flag. The fragment's presenter must exist before any row is tapped.
 */
package com.zallaro.group.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.ChainListModel;
import com.zallaro.group.model.workbench.ChainModel;
import com.zallaro.group.ui.workbench.fragment.ChainEditFragment;
import com.zallaro.group.ui.workbench.fragment.ChainManageFragment;
import com.zallaro.group.widget.ConfirmDialog;

import java.util.ArrayList;

/**
 * 网店管理列表：进入、编辑、隐藏/公开、移除
 */
public class ChainAdapter extends RecyclerView.Adapter<ChainAdapter.ViewHolder> {

    private final ChainManageFragment fragment;
    /**
     * This is the adapter's own list. setData replaces its contents instead of keeping the
     * caller's list.
     */
    private final ArrayList<ChainModel> chains = new ArrayList<>();

    public ChainAdapter(ChainManageFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(ChainListModel data) {
        chains.clear();
        chains.addAll(data.getChains());
        notifyDataSetChanged();
    }

    /**
     * The bounds check ignores stale positions, such as one left over from a row that has already
     * been removed.
     */
    public void removePos(int position) {
        if (position >= 0 && position < chains.size()) {
            chains.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * @param state 1 hidden, 0 public
     */
    public void updateItem(int groupId, int state, int position) {
        // A state of 1 marks the store hidden. Any other value marks it public.
        if (position >= 0 && position < chains.size()) {
            chains.get(position).setHidden(state == 1);
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chain, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChainModel chain = chains.get(position);
        // The id string is parsed on every bind. A non-numeric id throws NumberFormatException
        // here.
        final int id = Integer.parseInt(chain.getId());
        holder.nameText.setText(chain.getGroupName());
        // An audit status of 2 shows hidden or public from the flag. A status of 1 shows rejected.
        // Any other value shows pending. For example, audit 2 with hidden true gives "已隐藏".
        holder.statusText.setText(chain.getAuditStatus() == 2 ? (chain.isHidden() ? "已隐藏" : "已公开")
                : (chain.getAuditStatus() == 1 ? "审核不通过" : "待审核"));
        // The button label names the opposite of the current state, which is the action a tap
        // performs.
        holder.hideText.setText(chain.isHidden() ? "公开" : "隐藏");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.presenter.enterChain(id);
            }
        });
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.start(ChainEditFragment.newInstance(chain.getId()));
            }
        });
        holder.hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite state: 0 (public) when the store is hidden, 1 (hidden)
                // when it is public. The adapter position read at tap time lets updateItem later
                // find the right row.
                fragment.presenter.hideChain(id, chain.isHidden() ? 0 : 1, holder.getAdapterPosition());
            }
        });
        holder.removeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal needs confirmation. Only onConfirm reaches the presenter, and cancelling
                // does nothing.
                ConfirmDialog.show(v.getContext(), "确定移除网店“" + chain.getGroupName() + "”吗？", new String[]{"移除", "取消"},
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The position is read when the user confirms, so rows removed
                                // while the dialog was open do not shift the target.
                                fragment.presenter.removeChain(id, holder.getAdapterPosition());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return chains.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, statusText, editText, hideText, removeText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.chain_name_tv);
            statusText = (TextView) itemView.findViewById(R.id.chain_status_tv);
            editText = (TextView) itemView.findViewById(R.id.chain_edit_tv);
            hideText = (TextView) itemView.findViewById(R.id.chain_hide_tv);
            removeText = (TextView) itemView.findViewById(R.id.chain_remove_tv);
        }
    }
}
