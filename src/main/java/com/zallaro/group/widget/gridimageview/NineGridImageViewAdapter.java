/*
 * Subclasses decide how each cell shows its item. Cells default to drawee views cropped to fill,
 * and the tap hook does nothing unless overridden.
 */
package com.zallaro.group.widget.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Makes, fills and handles taps on the image cells of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T data);

    protected ImageView generateImageView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // CENTER_CROP fills the whole cell and trims the picture's overflowing edges rather than
        // leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
