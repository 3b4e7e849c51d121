/*
 * Binds GroupModel items into rows built from item_group_list. Each row shows the group name, a
 * certification line, and a check icon for the group whose id equals the selectedId passed to the
 * constructor.
 */
package com.zallaro.group.ui.personal.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.personal.GroupModel;

import java.util.List;

/**
 * desc 军团列表的adapter
 *
 */
public class GroupListAdapter extends BaseRecyclerAdapter {
    private int  selectedId;

    public GroupListAdapter(List<GroupModel> data,int selectedId) {
        super(R.layout.item_group_list,data);
        this.selectedId=selectedId;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {

        // Items must be GroupModel instances, or this cast throws.
        bindGroup(holder, (GroupModel) item);
    }

    protected void bindGroup(BaseViewHolder holder, GroupModel groupModel) {
        // When there is a certify time, the time and the status are formatted into the
        // group_cert_time string; without one, only the status is shown.
        if (!TextUtils.isEmpty(groupModel.getCertifyTime())) {
            String text=String.format(holder.itemView.getContext().getString(R.string.group_cert_time)
                    ,groupModel.getCertifyTime(),groupModel.getStatus());
            SpannableString spannableString = new SpannableString(text);
            // The first certifyTime length plus 5 characters are grey. For example, a 19-character
            // time greys characters 0 to 23, with an end index of 24.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),0, TextUtils.isEmpty(groupModel.getCertifyTime())?5:groupModel.getCertifyTime().length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.time_tv,spannableString);

        } else {
            holder.setText(R.id.time_tv,groupModel.getStatus());
        }
        // The check icon is shown only when this group's id matches selectedId.
        holder.setText(R.id.group_title_tv, groupModel.getName())
                .setVisible(R.id.check_iv,selectedId==groupModel.getId());

    }
}
