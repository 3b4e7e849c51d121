/*
 * Orders pairs of timestamp and conversation by descending first value, so a pair holding 200
 * sorts before one holding 100.
 */
package com.zallaro.group.ui.fragment;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

/**
 * Newest last message first.
 */
class ConversationComparator implements Comparator<Pair<Long, EMConversation>> {

    ConversationComparator(MessageFragment fragment) {
    }

    @Override
    public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
        return b.first.compareTo(a.first);
    }
}
