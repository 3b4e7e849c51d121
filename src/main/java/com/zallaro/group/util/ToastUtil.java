package com.zallaro.group.util;

import android.content.Context;

import com.zallaro.base.utils.ToastUtils;

/**
 * The older screens' toast calls, on the app's one toast (ToastUtils).
 */
public class ToastUtil extends ToastUtils {

    public static void show(Context context, String text) {
        show(text);
    }

    public static void showError(String msg, int code) {
        show(msg);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
