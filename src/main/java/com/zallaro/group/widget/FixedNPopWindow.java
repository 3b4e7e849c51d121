package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose drop-down stays under its anchor on Android 7 and later, where a
 * full-height popup would otherwise cover the anchor: its height is cut to the space below it.
 */
public class FixedNPopWindow extends PopupWindow {

    public FixedNPopWindow(Context context) {
        super(context);
    }

    public FixedNPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixedNPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == -1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
