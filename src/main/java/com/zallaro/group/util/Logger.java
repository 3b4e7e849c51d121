package com.zallaro.group.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug log lines under the tag "group".
 */
public class Logger {
    private static final String TAG = "group";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void dxw(Object... parts) {
        Log.d(TAG, TextUtils.join(" ", parts));
    }

    public static void log(Object... parts) {
        Log.d(TAG, TextUtils.join(" ", parts));
    }

    /** Notes which push client id is bound to an institution (its push alias). */
    public static void bindClientId(String groupId, String clientId) {
        d("push client " + clientId + " bound to institution " + groupId);
    }
}
