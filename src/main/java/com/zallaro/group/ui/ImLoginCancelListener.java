/*
 * Clears MainChatActivity's imLoginPending when its dialog is cancelled. ImLoginCallback clears
 * the same flag when the sign-in ends.
 */
package com.zallaro.group.ui;

import android.content.DialogInterface;

class ImLoginCancelListener implements DialogInterface.OnCancelListener {
    private final MainChatActivity activity;

    ImLoginCancelListener(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.imLoginPending = false;
    }
}
