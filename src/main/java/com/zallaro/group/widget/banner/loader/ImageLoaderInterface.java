package com.zallaro.group.widget.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes a Banner's page view and shows an image item in it.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
