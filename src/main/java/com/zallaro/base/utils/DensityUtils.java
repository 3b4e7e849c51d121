/*
 * Converts dp and sp to whole pixels with the context's display metrics and reports the screen
 * size; dp2px, dip2px and dpToPx all delegate to toPx.
 */
package com.zallaro.base.utils;

import android.content.Context;

/**
 * dp/sp to pixels, and the screen size in pixels.
 */
public class DensityUtils {

    public static int toPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity follows the user's font size setting, so the result changes with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
