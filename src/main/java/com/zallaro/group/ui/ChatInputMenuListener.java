package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.ui.chat.widget.EaseChatExtendMenu;

/**
 * The extend menu's items by their type: 2 takes a photo, 1 picks a picture.
 */
class ChatInputMenuListener implements EaseChatExtendMenu.OnItemClickListener {
    private final ChatActivity activity;

    ChatInputMenuListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int itemId, View view) {
        if (itemId == 2) {
            activity.takePhoto();
        } else if (itemId == 1) {
            activity.pickImage();
        }
    }
}
