package com.zallaro.group.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that drops down below its anchor also when it is as high as the screen (from Android 7
 * such a popup would cover the anchor): its height is cut to the space below the anchor.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
