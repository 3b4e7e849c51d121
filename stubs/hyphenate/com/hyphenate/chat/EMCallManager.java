// Stands in for the Hyphenate IM SDK's EMCallManager: tells the call-state listeners of each state of a call, one
// at a time on the main thread through CallStateChangeHandler.
// The app places no calls.
package com.hyphenate.chat;

import android.os.Looper;
import android.support.v4.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private CallStateChangeHandler stateChangeHandler;

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Queues a state change for the listeners. */
    void changeState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        if (stateChangeHandler == null) stateChangeHandler = new CallStateChangeHandler(this, Looper.getMainLooper());
        stateChangeHandler.obtainMessage(0, new Pair<>(state, error)).sendToTarget();
    }

    void onCallStateChanged(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : listeners) listener.onCallStateChanged(state, error);
    }
}
