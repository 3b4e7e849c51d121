/*
 * Shows CommListModel posts as cards with the author's avatar and nickname, an optional
 * certified-group name, an optional micro-website link, the content, an image grid and a relative
 * creation time. The base adapter calls convert for each item, which passes it through bindComm to
 * the static bindItem. bindItem is public and needs only a holder, a model and an activity.
 * showReplyNum is fixed when the adapter is built. It decides both whether each holder's
 * reply-count view is visible when created and whether bindComm writes the count.
 */
package com.zallaro.group.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.zallaro.base.ui.ShowBigImgActivity;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.group.util.DateUtils;
import com.zallaro.group.widget.gridimageview.NineGridImageView;
import com.zallaro.group.widget.gridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunicationAdapter extends BaseRecyclerAdapter {

    private Activity activity;
    /**
     * Fixed for the life of the adapter. It is read when holders are created and again when they
     * are bound.
     */
    private boolean showReplyNum;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComm(helper, (CommListModel) item);
    }

    public CommunicationAdapter(Activity activity, boolean showReplyNum, ArrayList<CommListModel> data) {
        super(data);
        this.showReplyNum = showReplyNum;
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_communication, parent, false), showReplyNum);
    }

    protected void bindComm(BaseViewHolder helper, final CommListModel model) {
        ItemViewHolder _holder = (ItemViewHolder) helper;
        // A null item leaves the holder unchanged, so a recycled holder keeps the text and images
        // it showed before.
        if (model != null) {
            bindItem(_holder, model, activity);
            if (showReplyNum) {
                // The count is written only when the ItemViewHolder constructor has made this view
                // visible.
                _holder.commReplyNum.setText(String.valueOf(model.getReportNum()));
            }
        }
    }

    public static void bindItem(ItemViewHolder holder, final CommListModel model, final Activity activity) {
        // A missing user gives an empty nickname. The same user null check also guards the group
        // and avatar steps below.
        holder.titleTv.setText(model.getUser() != null ? model.getUser().getNickName() : "");
        holder.contentTv.setText(model.getContent());
        // Example: a user whose group is certified gets the group name shown. An uncertified
        // group, or no group, hides the label with GONE so it takes no space.
        if (model.getUser() != null && model.getUser().getGroup() != null && model.getUser().getGroup().isCertified()) {
            holder.certGroupTv.setVisibility(View.VISIBLE);
            holder.certGroupTv.setText(model.getUser().getGroup().getName());
        } else {
            holder.certGroupTv.setVisibility(View.GONE);
        }

        // The link appears only for a group with a non-empty light URL. A tap opens
        // WebViewActivity with that URL under EXTRA_URL.
        if (model.getUser() != null && model.getUser().getGroup() != null && !TextUtils.isEmpty(model.getUser().getGroup().getLightUrl())) {
            holder.microWebsiteTv.setVisibility(View.VISIBLE);
            holder.microWebsiteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launch is skipped when the activity is missing or already finishing at
                    // the moment of the tap.
                    if (activity != null && !activity.isFinishing()) {
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("EXTRA_URL", model.getUser().getGroup().getLightUrl()));
                    }
                }
            });
        } else {
            holder.microWebsiteTv.setVisibility(View.GONE);
        }

        // With no user, null is passed as the URL, together with a 40 by 40 size and the
        // bg_no_banner drawable.
        FrescoLoader.loadImage(holder.simpleDraweeView, model.getUser() != null ? model.getUser().getAvatar() : null, 40, 40, R.drawable.bg_no_banner);
        holder.setImages(model.getImages());
        // createTime is turned into relative text by DateUtils.formatRelativeTime.
        holder.commTime.setText(DateUtils.formatRelativeTime(model.getCreateTime()));
    }

    public static class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.simpleDraweeView)
        public SimpleDraweeView simpleDraweeView;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.cert_group_tv)
        public TextView certGroupTv;
        @BindView(R.id.micro_website_tv)
        public TextView microWebsiteTv;
        @BindView(R.id.content_tv)
        public TextView contentTv;
        @BindView(R.id.ngl_images)
        public NineGridImageView nineView;
        @BindView(R.id.comm_status)
        public LinearLayout commStatus;
        @BindView(R.id.comm_time)
        public TextView commTime;
        @BindView(R.id.comm_reply_num)
        public TextView commReplyNum;

        /**
         * Each holder owns one grid adapter, attached once in the constructor. setImages then only
         * replaces the data the grid shows.
         */
        private NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String data) {
                // The cast requires every cell produced by generateImageView to be a
                // SimpleDraweeView.
                FrescoLoader.loadImage((SimpleDraweeView) imageView, data, 80, 80, R.drawable.bg_no_banner);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // A missing context or an empty list does nothing. Otherwise ShowBigImgActivity
                // receives the whole list under DATA and the tapped index under CUR.
                if (context != null && list.size() > 0) {
                    Logger.d("onItemImageClick----->");
                    context.startActivity(new Intent(context, ShowBigImgActivity.class).putExtra("DATA", (ArrayList) list).putExtra("CUR", index));
                }
            }
        };

        public ItemViewHolder(View view, boolean showReplyNum) {
            super(view);
            ButterKnife.bind(this, view);
            // Visibility is set once per holder, matching the adapter-wide showReplyNum passed in
            // by onCreateDefViewHolder.
            if (showReplyNum) {
                commReplyNum.setVisibility(View.VISIBLE);
            } else {
                commReplyNum.setVisibility(View.GONE);
            }
            nineView.setAdapter(imageAdapter);
        }

        public void setImages(ArrayList<String> images) {
            nineView.setImagesData(images);
        }

    }
}
