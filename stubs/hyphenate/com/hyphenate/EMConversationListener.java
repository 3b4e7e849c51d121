// Stands in for the Hyphenate IM SDK's EMConversationListener: told when a conversation is added or removed.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
