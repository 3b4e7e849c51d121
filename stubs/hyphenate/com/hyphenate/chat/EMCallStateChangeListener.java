// Stands in for the Hyphenate IM SDK's EMCallStateChangeListener: told of each state of an audio or video call.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED}

    enum CallError {ERROR_NONE, ERROR_TRANSPORT, ERROR_UNAVAILABLE, REJECTED, ERROR_BUSY, ERROR_NORESPONSE}

    void onCallStateChanged(CallState callState, CallError error);
}
