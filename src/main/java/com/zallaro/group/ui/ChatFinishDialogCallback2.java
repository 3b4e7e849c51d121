package com.zallaro.group.ui;

/**
 * The chat screen's ChatFinishDialogCallback.
 */
class ChatFinishDialogCallback2 extends ChatFinishDialogCallback {

    ChatFinishDialogCallback2(ChatActivity activity) {
        super(activity);
    }
}
