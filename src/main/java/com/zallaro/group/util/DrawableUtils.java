package com.zallaro.group.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable tint(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.g(drawable);
        // mutate() gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        wrappedDrawable.mutate();
        DrawableCompat.a(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
