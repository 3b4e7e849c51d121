package com.zallaro.group.base;

import android.view.View;

/**
 * Tap on a screen's failed-load view (retry).
 */
public interface OnOfflineListener {
    void onClick(View v);
}
