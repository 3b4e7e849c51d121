package com.zallaro.group.widget.pullrefresh;

import android.view.View;

/**
 * What a pull-to-refresh layout asks its screen: may a pull start now, and the pull's refresh.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    /** True when content is scrolled to its top, so a pull can start. */
    static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
