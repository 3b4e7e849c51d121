/*
 * Listens to the chat SDK's connection events and asks MessageFragment to refresh on each connect;
 * a disconnect is ignored.
 */
package com.zallaro.group.ui.fragment;

import com.hyphenate.EMConnectionListener;

/**
 * A reconnected chat session refreshes the list.
 */
class ConnectionListener implements EMConnectionListener {
    private final MessageFragment fragment;

    ConnectionListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        fragment.requestRefresh();
    }

    @Override
    public void onDisconnected(int errorCode) {
    }
}
