package com.zallaro.group.ui.chat.controller;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.zallaro.group.chat.ChatHelper;

/**
 * IM account actions of the screens: signing out, and making a student a contact of the signed-in account.
 */
public class ImManager {
    private static final ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        ChatHelper.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * The student's IM account is named by the token /im/friend hands; it becomes a contact of the signed-in
     * account (nothing while signed out).
     */
    public void checkContactWithToken(final String token) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!EMClient.getInstance().contactManager().getAllContactsFromServer().contains(token)) {
                        EMClient.getInstance().contactManager().addContact(token, "");
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
