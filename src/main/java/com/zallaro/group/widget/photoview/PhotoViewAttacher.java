package com.zallaro.group.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns single taps on an ImageView into photo taps: a tap on the shown picture reports where it
 * fell as fractions (0..1) of the picture's width and height; a tap beside it is a plain click.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener photoTapListener;
    private boolean allowParentInterceptOnEdge = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        this.detector = new GestureDetector(imageView.getContext(), this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    boolean onTouch(MotionEvent event) {
        if (!allowParentInterceptOnEdge && imageView.getParent() != null) {
            imageView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        RectF rect = displayRect();
        if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
            photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
        } else {
            imageView.performClick();
        }
        return true;
    }

    /** Where the picture is drawn inside the view, or null when there is none. */
    private RectF displayRect() {
        if (imageView.getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
        if (rect.isEmpty()) {
            rect.set(0, 0, imageView.getWidth(), imageView.getHeight());
        }
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
