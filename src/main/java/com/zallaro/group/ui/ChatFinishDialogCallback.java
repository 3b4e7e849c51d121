package com.zallaro.group.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.widget.ActionSheetDialog;

/**
 * The chat is over: the first choice signs out of the chat, either choice closes the screen.
 */
class ChatFinishDialogCallback implements ActionSheetDialog.OnItemClickListener {
    private final Activity activity;

    ChatFinishDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ChatHelper.getInstance().logout(true, null);
        }
        activity.finish();
    }
}
