/*
 * Masks part of a string with asterisks.
 */
package com.zallaro.group.util;

import android.text.TextUtils;

public class StringUtils {
    public static String maskRange(String s, int start, int end) {
        if (!TextUtils.isEmpty(s)) {
            // Masks indexes start to end-1, and only when both lie inside s and start < end, so
            // the last character is never masked. 13812345678 with 3,7 gives 138****5678;
            // otherwise s is returned unchanged.
            if (start < s.length() && start >= 0 && end < s.length() && end >= 0 && start < end) {
                String mask = "";
                for (int i = start; i < end; i++) {
                    mask += "*";
                }
                s = s.substring(0, start) + mask + s.substring(end, s.length());
            }
        } else {
            s = "";
        }
        return s;
    }
}
