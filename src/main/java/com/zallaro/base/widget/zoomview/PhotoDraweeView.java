/*
 * Wraps a SimpleDraweeView around an Attacher made in the constructor: the listener setters store
 * into it, touches go to it while the view is enabled, and onDraw draws the image through its
 * matrix.
 */
package com.zallaro.base.widget.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that can be zoomed and panned (see Attacher).
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private final Attacher attacher;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        attacher = new Attacher(this);
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        attacher.setOnDoubleTapListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        attacher.viewTapListener = listener;
    }

    /** Takes the loaded image's size; the zoom starts over. */
    public void update(int imageWidth, int imageHeight) {
        // Resets zoom and pan and records the size that photo taps use.
        attacher.update(imageWidth, imageHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to normal drawee touch handling, so zoom gestures stop.
        return isEnabled() ? attacher.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the zoom matrix from affecting anything drawn after this
        // view.
        int saveCount = canvas.save();
        canvas.concat(attacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
