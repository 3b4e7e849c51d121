/*
 * Lets the big image viewer close on a tap on the photo, by calling its onBackPressed.
 */
package com.zallaro.group.chat.ui;

import android.view.View;

import com.zallaro.group.widget.photoview.PhotoViewAttacher;

/**
 * A tap on the photo closes the viewer.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    private final EaseShowBigImageActivity activity;

    PhotoTapListener(EaseShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The tap coordinates are ignored; any tap closes the viewer.
        activity.onBackPressed();
    }
}
