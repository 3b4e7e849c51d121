// Stands in for the Hyphenate IM SDK's EMConnectionListener: told when the signed-in session connects or ends.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
