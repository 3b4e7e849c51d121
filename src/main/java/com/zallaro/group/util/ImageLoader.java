package com.zallaro.group.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Network images for the older screens, through Universal Image Loader (set up by the app at
 * start; initImageLoader does it where that has not happened).
 */
public class ImageLoader {

    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public static void initImageLoader(Context context) {
        if (!getInstance().isInited()) {
            getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Shows url in view, with placeholder while it loads and when it is empty or fails.
     */
    public static void display(String url, ImageView view, int placeholder) {
        displayImage(url, view, new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        initImageLoader(view.getContext());
        getInstance().displayImage(url, view, options);
    }

    public static void load(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }
}
