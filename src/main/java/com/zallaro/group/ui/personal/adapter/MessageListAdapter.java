/*
 * Shows MessageModel items as message rows. Each row gets an icon with a placeholder drawable, a
 * title, the text, an unread dot and a creation time shortened by formatCreateTime. bindMessage
 * casts to the custom ViewHolder created in onCreateDefViewHolder, so the two must stay in step.
 */
package com.zallaro.group.ui.personal.adapter;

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
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRecyclerAdapter;
import com.zallaro.group.been.personal.MessageModel;
import com.zallaro.group.ui.personal.fragment.MessageListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * desc 消息列表
 *
 */
public class MessageListAdapter extends BaseRecyclerAdapter {

    Context context;
    MessageListFragment fragment;

    public MessageListAdapter(Context context, MessageListFragment fragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected com.chad.library.adapter.base.BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message,
                parent, false));
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, Object item) {

        // Items must be MessageModel instances, or this cast throws.
        bindMessage(holder, (MessageModel) item);
    }

    protected void bindMessage(BaseViewHolder holder, MessageModel messageModel) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.message = messageModel;
        // Loads the cover at 39 by 39, falling back to message_icon_def.
        FrescoLoader.loadImage(viewHolder.iconSdv, viewHolder.message.getCoverImg(),
                39,39 ,R.drawable.message_icon_def);
        viewHolder.titleTv.setText(viewHolder.message.getTitle());
        viewHolder.contentTv.setText(viewHolder.message.getText());
        viewHolder.dateTv.setText(formatCreateTime(viewHolder.message.getCreateTime()));
        // Read messages keep the dot's space through INVISIBLE, so the row layout does not shift
        // between read and unread.
        viewHolder.noticeSdv.setVisibility(messageModel.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a short label. Empty or unparseable input gives an
     * empty string.
     */
    private static String formatCreateTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
        } catch (Exception e) {
            return "";
        }

        Date currentDate = new Date(System.currentTimeMillis());
        Calendar createTimeCal = Calendar.getInstance();
        createTimeCal.setTime(date);
        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTime(currentDate);

        String formattedTime = "";
        // Only dates in the current calendar year get the short forms. A message from the last day
        // of the previous year, seen the next day, still shows its full date.
        if (currentTimeCal.get(Calendar.YEAR) == createTimeCal.get(Calendar.YEAR)) {
            int intervals = currentTimeCal.get(Calendar.DAY_OF_YEAR) - createTimeCal.get(Calendar.DAY_OF_YEAR);
            // Example: today is day 100 of the year. A message created on day 100 at 09:05 shows
            // "09:05", one from day 99 shows 昨天, and one from day 95 or any later day falls
            // through to "yyyy/MM/dd".
            if (intervals == 0) {
                formattedTime = new SimpleDateFormat("HH:mm").format(date);
            } else if (intervals == 1) {
                formattedTime = "昨天";
            }
        }
        if (TextUtils.isEmpty(formattedTime)) {
            formattedTime = new SimpleDateFormat("yyyy/MM/dd").format(date);
        }

        return formattedTime;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon_sdv)
        SimpleDraweeView iconSdv;
        @BindView(R.id.notice_sdv)
        View noticeSdv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.content_tv)
        TextView contentTv;

        /**
         * The item last bound to this row.
         */
        MessageModel message;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
