package com.zallaro.group.widget.status;

import android.view.View;

/**
 * The loading, failed-load and empty states of a page, also with a message and a picture.
 */
public class StateLayout extends com.zallaro.group.widget.state.StateLayout {

    public StateLayout(View contentView) {
        super(contentView);
    }

    public void showMessage(String text, int imageRes, View.OnClickListener listener) {
        showEmpty(text, imageRes, listener);
    }
}
