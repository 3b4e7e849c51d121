package com.zallaro.group.widget.bottom.listener;

/**
 * Tab changes of a PageNavigationView.
 */
public interface OnTabSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
