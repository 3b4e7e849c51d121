/*
 * Turns a conversation's messages into chat rows. refresh pulls the message list from the
 * conversation and a fresh contact map, then redraws; until it is first called the list is empty.
 * getView picks the sent or received layout and shows a time header, the sender's nick, and text
 * or a scaled, cached image. Rows whose layout has a spinner also show sending progress or a
 * resend mark. Messages still sending and image downloads get a RefreshCallback, which posts
 * notifyDataSetChanged to the main thread when they end, so rows redraw with their final state or
 * the downloaded file.
 */
package com.zallaro.group.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;
import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.chat.ui.EaseShowBigImageActivity;
import com.zallaro.group.chat.utils.ChatUtils;
import com.zallaro.group.chat.widget.EaseChatMessageList;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.ui.chat.cache.ImageCache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of a conversation's messages, sent on the right and received on the left: text or image, the sending
 * state (a spinner, or a mark to resend a failed one) and the time when more than five minutes passed.
 */
public class EaseMessageAdapter extends BaseAdapter {
    private final Context context;
    private final EMConversation conversation;
    private final boolean showUserNick;
    private final EaseChatMessageList messageList;
    /**
     * Bound to the main looper so that SDK callbacks arriving on any thread can redraw the list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty rather than null, so getCount works before the first refresh.
     */
    private List<EMMessage> messages = Collections.emptyList();
    private Map<String, User> contacts;
    /**
     * Local paths whose download this adapter started. A path stays here once added, so each path
     * is downloaded at most once per adapter.
     */
    private final Set<String> downloading = new HashSet<>();

    public EaseMessageAdapter(Context context, EMConversation conversation, boolean showUserNick, EaseChatMessageList messageList) {
        this.context = context;
        this.conversation = conversation;
        this.showUserNick = showUserNick;
        this.messageList = messageList;
    }

    /**
     * Call after messages arrive or are sent; both the message list and the contacts are re-read
     * each time.
     */
    public void refresh() {
        messages = conversation.getAllMessages();
        contacts = ContactManager.getInstance().getContactMap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types, 0 for sent and 1 for received, so a recycled row always has the layout its
     * message needs.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // Inflation happens only for a fresh row; reuse keeps the right layout because
        // getItemViewType keeps sent and received rows apart.
        if (convertView == null) {
            convertView = View.inflate(context, message.direct() == EMMessage.Direct.SEND
                    ? R.layout.ease_row_sent_message : R.layout.ease_row_received_message, null);
        }
        TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        // Shows the time on the first row, and wherever more than 300000 ms passed since the
        // previous message. For example, 10:00:00 then 10:05:01 shows it, but 10:00:00 then
        // 10:05:00 does not.
        boolean showTime = position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > 5 * 60 * 1000;
        timestamp.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timestamp.setText(DateUtils.formatDateTime(context, message.getMsgTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        TextView nick = (TextView) convertView.findViewById(R.id.tv_userid);
        // contacts is null before refresh; in that case the sender's IM id is shown.
        User user = contacts == null ? null : contacts.get(message.getFrom());
        nick.setText(user != null && user.getNickName() != null ? user.getNickName() : message.getFrom());
        // Only received messages show a nick, and only when the screen asked for nicks.
        nick.setVisibility(showUserNick && message.direct() == EMMessage.Direct.RECEIVE ? View.VISIBLE : View.GONE);

        TextView text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
        if (message.getType() == EMMessage.Type.IMAGE) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            showImage(message, (EMImageMessageBody) message.getBody(), image);
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(ChatUtils.digest(context, message));
        }
        // A listener that returns true consumes the click. Otherwise an image bubble opens the
        // full-size viewer and a text bubble does nothing.
        View.OnClickListener bubbleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseChatMessageList.MessageListItemClickListener listener = messageList.getItemClickListener();
                if ((listener == null || !listener.onBubbleClick(message)) && message.getType() == EMMessage.Type.IMAGE) {
                    showBigImage((EMImageMessageBody) message.getBody());
                }
            }
        };
        text.setOnClickListener(bubbleClick);
        image.setOnClickListener(bubbleClick);

        View progress = convertView.findViewById(R.id.progress_bar);
        View status = convertView.findViewById(R.id.msg_status);
        // Only layouts that contain a progress bar take this branch, and the code then expects the
        // status view to exist too.
        if (progress != null) {
            progress.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            status.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // The failed mark hands the message to the list's listener to resend; with no listener
            // the click is ignored.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageList.getItemClickListener() != null) {
                        messageList.getItemClickListener().onResendClick(message);
                    }
                }
            });
            // Messages not yet finished get a callback, so the row swaps the spinner for the final
            // state when sending ends.
            if (message.status() == EMMessage.Status.INPROGRESS || message.status() == EMMessage.Status.CREATE) {
                message.setMessageStatusCallback(new RefreshCallback());
            }
        }
        return convertView;
    }

    /** A sent image from its file; a received one from its downloaded copy, downloading it first. */
    private void showImage(EMMessage message, final EMImageMessageBody body, ImageView image) {
        // Looks for the local file in order: first the body's local URL, then the SDK image folder
        // by the body's file name. For example, a body with a null local URL and file name a/b.jpg
        // is looked for as b.jpg in that folder.
        String path = body.getLocalUrl();
        if (path == null || !new File(path).exists()) {
            path = new File(PathUtil.getInstance().getImagePath(), new File(body.getFileName()).getName()).getAbsolutePath();
            if (!new File(path).exists()) {
                image.setImageResource(R.drawable.ease_default_image);
                // Only received images with a remote URL are downloaded. downloading.add returns
                // false for a path already queued, so scrolling does not start duplicate
                // downloads.
                if (message.direct() == EMMessage.Direct.RECEIVE && body.getRemoteUrl() != null && downloading.add(path)) {
                    download(body, path);
                }
                return;
            }
            // Remembering the found path lets later calls skip the folder lookup.
            body.setLocalUrl(path);
        }
        // Bitmaps are cached by path and decoded scaled to 240 by 240 on a miss. A file that fails
        // to decode shows the failure picture instead.
        Bitmap bitmap = ImageCache.getInstance().get(path);
        if (bitmap == null) {
            bitmap = ImageUtils.decodeScaleImage(path, 240, 240);
            if (bitmap != null) {
                ImageCache.getInstance().put(path, bitmap);
            }
        }
        if (bitmap == null) {
            image.setImageResource(R.drawable.chat_image_fail);
        } else {
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Saves straight to the path showImage checked, sending the body's secret as a request header.
     * On success the body points at the file and the list redraws, so showImage then finds and
     * decodes it.
     */
    private void download(final EMImageMessageBody body, final String path) {
        Map<String, String> headers = new HashMap<>();
        headers.put("share-secret", body.getSecret());
        EMClient.getInstance().chatManager().downloadFile(body.getRemoteUrl(), path, headers, new RefreshCallback() {
            @Override
            public void onSuccess() {
                body.setLocalUrl(path);
                super.onSuccess();
            }
        });
    }

    /**
     * Passes a uri only when the file is already on disk; the remote URL, secret and local path
     * let the viewer fetch it otherwise.
     */
    private void showBigImage(EMImageMessageBody body) {
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        String local = body.getLocalUrl();
        if (local == null) {
            local = new File(PathUtil.getInstance().getImagePath(), new File(body.getFileName()).getName()).getAbsolutePath();
        }
        if (new File(local).exists()) {
            intent.putExtra("uri", Uri.fromFile(new File(local)));
        }
        intent.putExtra("remotepath", body.getRemoteUrl());
        intent.putExtra("secret", body.getSecret());
        intent.putExtra("localUrl", local);
        context.startActivity(intent);
    }

    /** Redraws the rows once a send or a download ends. */
    private class RefreshCallback implements EMCallBack {
        @Override
        public void onSuccess() {
            post();
        }

        @Override
        public void onError(int code, String error) {
            // A failed send also redraws, so the spinner gives way to the resend mark.
            post();
        }

        /**
         * Progress is not shown; only the end of a transfer redraws the rows.
         */
        @Override
        public void onProgress(int progress, String status) {
        }

        private void post() {
            // notifyDataSetChanged must run on the UI thread, so the handler posts it there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
