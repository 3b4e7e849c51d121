package com.zallaro.group.ui.fragment;

import com.hyphenate.chat.EMConversation;

/**
 * Told which conversation of the list was tapped.
 */
public interface ConversationListItemClickListener {
    void onListItemClicked(EMConversation conversation);
}
