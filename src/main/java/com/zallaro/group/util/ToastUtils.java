package com.zallaro.group.util;

import android.content.Context;

/**
 * The older screens' third name for the app's toast, with string resources too.
 */
public class ToastUtils extends ToastUtil {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
