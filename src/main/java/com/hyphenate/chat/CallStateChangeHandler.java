/*
 * Forwards call state changes, posted as messages, to the call manager on the thread of the looper
 * given at construction, and logs a line before and after each dispatch.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.util.EMLog;

class CallStateChangeHandler extends Handler{
	final EMCallManager callManager;
	
	/**
	 * The looper decides which thread runs onCallStateChanged.
	 */
	CallStateChangeHandler(EMCallManager callManager, Looper looper){
		super(looper);
		this.callManager = callManager;
	}
	
	// msg.obj carries the new call state paired with its error
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// A null obj fails with NullPointerException on arg.first.
		Pair<CallState, CallError> arg = (Pair<CallState, CallError>) msg.obj;
		CallState callsState = arg.first;
		CallError callsError = arg.second;
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage BEGIN ---- state:" + callsState);
        callManager.onCallStateChanged(callsState, callsError);
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage  END  ----");
	}

}
