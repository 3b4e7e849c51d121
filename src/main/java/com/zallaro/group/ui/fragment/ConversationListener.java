/*
 * Asks MessageFragment to refresh whenever the chat SDK reports that conversations changed.
 */
package com.zallaro.group.ui.fragment;

import com.hyphenate.EMConversationListener;

class ConversationListener implements EMConversationListener {
    private final MessageFragment fragment;

    ConversationListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoversationUpdate() {
        fragment.requestRefresh();
    }
}
