package com.zallaro.group.util;

import android.app.Activity;
import android.content.Context;

import com.zallaro.base.utils.StatusBarUtils;

/**
 * The school screens' name for StatusBarUtils; a context that is no activity has no status bar.
 */
public class StatusBarUtil extends StatusBarUtils {

    public static void setColor(Context context, int color) {
        if (context instanceof Activity) {
            setColor((Activity) context, color);
        }
    }
}
