/*
 * Lists IM conversations, one row per item in the ArrayAdapter's list. Each row takes its title
 * from a cached contact map keyed by the conversation's user name. The title falls back from nick
 * to name to that user name. The row also shows a digest and relative time of the last message,
 * and an unread badge. The contact map is loaded lazily on the first getView and dropped on every
 * notifyDataSetChanged, so the next drawing pass reloads it.
 */
package com.zallaro.group.chat.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zallaro.greendao.User;
import com.zallaro.group.R;
import com.zallaro.group.chat.utils.ChatUtils;
import com.zallaro.group.db.ContactManager;

import java.util.List;
import java.util.Map;

/**
 * Conversation rows: the contact's nick (else name, else IM id), the last message, its time and the unread count.
 */
public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {
    /**
     * Contact map keyed by IM id; null until the first getView after construction or after a data
     * change.
     */
    private Map<String, User> contacts;

    public EaseConversationAdapter(Context context, List<EMConversation> objects) {
        super(context, 0, objects);
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the map here makes getView reload contacts, so edited nicks show after any
        // refresh.
        contacts = null;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.ease_row_chat_history, null);
        }
        if (contacts == null) {
            contacts = ContactManager.getInstance().getContactMap();
        }
        EMConversation conversation = getItem(position);
        User user = contacts.get(conversation.getUserName());
        String name = conversation.getUserName();
        if (user != null && user.getNickName() != null) {
            name = user.getNickName();
        } else if (user != null && user.getName() != null) {
            name = user.getName();
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        // INVISIBLE, not GONE, keeps the badge's space, so a count of 0 hides the badge without
        // shifting the row's layout.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        EMMessage last = conversation.getLastMessage();
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        // A conversation with no messages gets empty text, which clears whatever a recycled row
        // showed before.
        if (last != null) {
            message.setText(ChatUtils.digest(getContext(), last));
            time.setText(DateUtils.getRelativeTimeSpanString(last.getMsgTime()));
        } else {
            message.setText("");
            time.setText("");
        }
        return convertView;
    }
}
