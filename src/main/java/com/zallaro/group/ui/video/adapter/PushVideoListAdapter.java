/*
 * Turns each LiveVideoModel into a list row showing its cover image, its title and a start–end
 * time line. onCreateDefViewHolder inflates item_push_video_list into the inner ViewHolder, whose
 * fields ButterKnife binds. convert then hands every row to bindItem, which fills those fields.
 * The context given to the constructor sizes the cover and formats the time text, while the
 * fragment reference is only stored.
 */
package com.zallaro.group.ui.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.video.fragment.PushVideoListFragment;
import com.zallaro.group.util.DateUtils;

import java.util.Date;
import java.util.List;

public class PushVideoListAdapter extends BaseRecyclerAdapter<LiveVideoModel, BaseViewHolder> {

    Context context;
    PushVideoListFragment fragment;

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoModel item) {
        bindItem(helper, item);
    }

    public PushVideoListAdapter(Context context, PushVideoListFragment fragment, List<LiveVideoModel> data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_push_video_list, parent, false));
    }

    /**
     * Relies on every holder coming from onCreateDefViewHolder, since the cast below fails for any
     * other BaseViewHolder.
     */
    protected void bindItem(BaseViewHolder viewHolder, LiveVideoModel item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.model = item;
        // The cover is requested at the full screen width and at 184 dp converted to pixels.
        FrescoLoader.loadImageFixedSize(holder.coverSdv, item.getCoverImg(),
                DensityUtils.getScreenWidth(context), DensityUtils.dpToPx(context, 184f));
        holder.nameTv.setText(item.getTitle());
        // A range needs both times, so the line is hidden if either is null or empty. Visibility
        // is set in both branches because holders are reused, and a row hidden earlier must be
        // shown again.
        if (TextUtils.isEmpty(item.getStartTime()) || TextUtils.isEmpty(item.getEndTime())) {
            holder.dateTv.setVisibility(View.GONE);
        } else {
            holder.dateTv.setVisibility(View.VISIBLE);
            Date start = DateUtils.parseDate(item.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            Date end = DateUtils.parseDate(item.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            String date = DateUtils.formatDate(start, "yyyy-MM-dd HH:mm");
            // When start and end fall on the same date, the end shows only its time, for example
            // "… 19:30~21:00"; otherwise it shows the full "yyyy-MM-dd HH:mm" as well.
            if (DateUtils.formatDate(start, "yyyy-MM-dd").equals(DateUtils.formatDate(end, "yyyy-MM-dd"))) {
                date += "~" + DateUtils.formatDate(end, "HH:mm");
            } else {
                date += "~" + DateUtils.formatDate(end, "yyyy-MM-dd HH:mm");
            }
            // The combined range fills the placeholder of the pre_live_date string.
            holder.dateTv.setText(String.format(context.getString(R.string.pre_live_date), date));
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cover_sdv)
        SimpleDraweeView coverSdv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        /**
         * Holds the item most recently bound to this holder and is replaced on each bindItem.
         */
        LiveVideoModel model;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
