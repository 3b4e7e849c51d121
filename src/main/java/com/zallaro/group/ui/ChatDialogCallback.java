package com.zallaro.group.ui;

import com.zallaro.group.chat.widget.ChatChoiceDialog;

class ChatDialogCallback implements ChatChoiceDialog.OnGoToBroadListener {
    private final HomeActivity activity;

    ChatDialogCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotoSelect(String user, String password) {
        activity.loginIm(user, password);
    }
}
