package com.zallaro.group.chat.utils;

import android.os.Environment;

import com.hyphenate.chat.EMConversation;

public class ChatUtils {

    /**
     * The chat screens' chat type: 2 a group chat, 3 a chat room, else a one-to-one chat.
     */
    public static EMConversation.EMConversationType toConversationType(int chatType) {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
