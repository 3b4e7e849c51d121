package com.zallaro.group.widget.pullrefresh;

import android.view.View;

/**
 * A PtrHandler whose pull starts when the content is at its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
