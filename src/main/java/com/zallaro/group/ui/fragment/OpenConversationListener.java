/*
 * Turns a tap on the conversation list into a ChatActivity start, and looks the other side up in
 * the contact map for the title.
 */
package com.zallaro.group.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallaro.greendao.User;
import com.zallaro.group.db.ContactManager;
import com.zallaro.group.ui.ChatActivity;

/**
 * Opens the tapped conversation, named by the contact's nickname when it is a known contact.
 */
class OpenConversationListener implements AdapterView.OnItemClickListener {
    private final MessageFragment fragment;

    OpenConversationListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String username = fragment.conversationList.getItem(position).getUserName();
        // When the username is not in the contact map, user is null and the username itself is
        // passed as userName.
        User user = ContactManager.getInstance().getContactMap().get(username);
        // userId always carries the chat username; only the name shown changes.
        fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class).putExtra("userId", username)
                .putExtra("userName", user == null ? username : user.getNickName()));
    }
}
