package com.zallaro.group.util;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the previous one within half a second.
 */
public class ClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
