/*
 * An ImageView that hands every touch to its PhotoViewAttacher, which detects taps and reports
 * them to the listener set here. The picture starts fitted and centered in the view.
 */
package com.zallaro.group.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that reports taps on its picture (PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        attacher.setAllowParentInterceptOnEdge(allow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result. The attacher's onDown returns true, so the view keeps
        // receiving the rest of each gesture.
        return attacher.onTouch(event);
    }
}
