/*
 * Backs a chat screen's message list. The constructor inflates the layout and finds the
 * pull-to-refresh wrapper and the ListView. `init` then binds an adapter over one conversation and
 * jumps to the newest message. `refresh`, `refreshSelectLast` and `refreshSeekTo` each reload
 * through the adapter first and then move the selection; before `init` they leave the adapter
 * alone because it is still null. The nickname flag is read only when `init` builds the adapter,
 * so `setShowUserNick` must be called before `init` to take effect.
 */
package com.zallaro.group.chat.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zallaro.group.R;
import com.zallaro.group.chat.adapter.EaseMessageAdapter;
import com.zallaro.group.chat.utils.ChatUtils;
import com.zallaro.group.chat.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The messages of one conversation (those loaded into memory), in a list that pulls down for older ones.
 */
public class EaseChatMessageList extends RelativeLayout {
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseMessageAdapter messageAdapter;
    protected boolean showUserNick;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * The final `true` asks the chat manager to create the conversation when none exists yet for
     * this user and type, so the adapter always gets one to show. Calling `init` again builds and
     * binds a new adapter in place of the old one.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, ChatUtils.toConversationType(chatType), true);
        messageAdapter = new EaseMessageAdapter(getContext(), conversation, showUserNick, this);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        refresh();
        // An empty list gets no selection, since `count - 1` would be -1. With 12 messages, row
        // 11, the newest, is selected.
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /**
     * The position is handed to the ListView as given after the reload, so it indexes the
     * refreshed rows, not the ones shown before.
     */
    public void refreshSeekTo(int position) {
        refresh();
        listView.setSelection(position);
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public MessageListItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Taps on a message: the resend mark of a failed one, and its bubble (return true when handled; an image
     * otherwise opens full screen).
     */
    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);
    }
}
