/*
 * Cancelling the chat screen's sign-in progress dialog clears loggingIn, the same flag
 * ChatLoginCallback clears when sign-in ends.
 */
package com.zallaro.group.ui;

import android.content.DialogInterface;

class ChatProgressCancelListener implements DialogInterface.OnCancelListener {
    private final ChatActivity activity;

    ChatProgressCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loggingIn = false;
    }
}
