package com.zallaro.group.statusview;

import android.view.View;

import com.zallaro.group.widget.state.StateLayout;

/**
 * The name some screens use for StateLayout.
 */
public class StatusView extends StateLayout {

    public StatusView(View contentView) {
        super(contentView);
    }
}
