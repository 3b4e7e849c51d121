/*
 * Reads and writes string values in the app's default shared preferences; put is the same as
 * putString.
 */
package com.zallaro.group.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values in the app's default preferences (the older screens' token, group id, phone...).
 */
public class PrefUtil {

    public static String getString(Context context, String key) {
        // A key that was never stored, or was removed, reads as the empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply queues the write to disk without waiting for it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void remove(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
