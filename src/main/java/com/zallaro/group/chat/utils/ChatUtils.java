package com.zallaro.group.chat.utils;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zallaro.group.R;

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

    /**
     * A message as a list shows it: its text, or "[图片]".
     */
    public static String digest(Context context, EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return context.getString(R.string.chat_picture);
    }
}
