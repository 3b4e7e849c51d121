package com.zallaro.group.widget.status;

import android.view.View;

/**
 * The loading, failed-load and empty states of a page (StateLayout).
 */
public class StatusLayoutHelper extends StateLayout {

    public StatusLayoutHelper(View contentView) {
        super(contentView);
    }
}
