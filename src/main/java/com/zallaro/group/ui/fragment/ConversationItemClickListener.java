/*
 * Forwards a tapped row to the fragment's itemClickListener with the conversation at that position
 * in conversationList.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageFragment fragment;

    ConversationItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemClickListener has to be set before taps arrive, since it is called without a null
        // check.
        fragment.itemClickListener.onListItemClicked(fragment.conversationList.getItem(position));
    }
}
