package com.zallaro.group.chat.ui;

import android.view.View;

/**
 * A click on the image closes the viewer.
 */
class ImageClickListener implements View.OnClickListener {
    private final EaseShowBigImageActivity activity;

    ImageClickListener(EaseShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
