package com.zallaro.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name some screens use for the app's full-height grid (group.widget.MyGridView).
 */
public class MyGridView extends com.zallaro.group.widget.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
