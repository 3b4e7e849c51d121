/*
 * Stores three chat notification switches in the private "chat_settings" preferences, each
 * defaulting to true when never set. Every getter and setter fetches the preferences again, so a
 * value written with apply is seen by the next read in this process.
 */
package com.zallaro.group.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallaro.group.MyApp;

/**
 * The chat settings: whether a new message is notified, and with sound and vibration.
 */
public class DemoModel {
    private SharedPreferences preferences() {
        return MyApp.getInstance().getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
    }

    public boolean getSettingMsgNotification() {
        return preferences().getBoolean("msg_notification", true);
    }

    public void setSettingMsgNotification(boolean on) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences().edit().putBoolean("msg_notification", on).apply();
    }

    public boolean getSettingMsgSound() {
        return preferences().getBoolean("msg_sound", true);
    }

    public void setSettingMsgSound(boolean on) {
        preferences().edit().putBoolean("msg_sound", on).apply();
    }

    public boolean getSettingMsgVibrate() {
        return preferences().getBoolean("msg_vibrate", true);
    }

    public void setSettingMsgVibrate(boolean on) {
        preferences().edit().putBoolean("msg_vibrate", on).apply();
    }
}
