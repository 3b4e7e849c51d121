/*
 * A plain View subclass that adds no behaviour; its size and look come only from layout
 * attributes.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
