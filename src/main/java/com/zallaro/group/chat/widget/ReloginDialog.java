/*
 * Builds one alert in the constructor with a cancel button that only closes it and a relogin
 * button that calls the listener. `show` opens that same dialog each time it is called.
 */
package com.zallaro.group.chat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zallaro.group.R;

/**
 * Tells that the chat is signed out and offers to sign in again.
 */
public class ReloginDialog {
    private final AlertDialog dialog;

    /**
     * The listener is captured by the click handler and called on every press of the positive
     * button, not when the dialog is built.
     */
    public ReloginDialog(Context context, final OnReloginListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.chat_relogin_message)
                .setNegativeButton(R.string.chat_cancel, null)
                .setPositiveButton(R.string.chat_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onRelogin();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnReloginListener {
        void onRelogin();
    }
}
