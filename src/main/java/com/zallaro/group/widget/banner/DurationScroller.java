/*
 * Scroller whose scrolls all last the stored duration, 500 ms unless setDuration changes it; a
 * duration passed to startScroll is ignored, so callers cannot shorten or lengthen a single
 * scroll.
 */
package com.zallaro.group.widget.banner;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 500;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
