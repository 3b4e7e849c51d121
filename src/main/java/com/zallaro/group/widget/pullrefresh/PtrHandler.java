package com.zallaro.group.widget.pullrefresh;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * What a pull-to-refresh layout asks its page: whether a pull may start now, and what to do when
 * the refresh begins.
 */
public abstract class PtrHandler {

    /**
     * By default a pull starts only when the content is scrolled to its top.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !ViewCompat.canScrollVertically(content, -1);
    }
}
