/*
 * Sets the window's status bar to a colour darkened by a black overlay amount, doing nothing
 * before Lollipop.
 */
package com.zallaro.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar (Lollipop and later).
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * @param alpha 0..255 of black laid over the colour
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // a is the share of each channel kept: alpha 0 keeps the colour, 255 gives black;
            // alpha 51 gives a = 0.8, so a red of 200 becomes 160.
            float a = 1 - alpha / 255f;
            int dimmed = Color.argb(255, (int) (Color.red(color) * a + 0.5),
                    (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
            // The status bar colour only shows once the window draws system bar backgrounds and
            // the translucent status flag is cleared.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(dimmed);
        }
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }
}
