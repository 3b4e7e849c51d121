/*
 * Holds one Matrix that PhotoDraweeView applies before drawing. Each touch event goes to a
 * ScaleGestureDetector and a GestureDetector: pinches rescale the matrix around the focus point,
 * drags translate it while zoomed, and each change is followed by fit, which pulls the content
 * back to cover the view. update resets the matrix and stores the image size, which single taps
 * need before reporting photo fractions.
 */
package com.zallaro.base.widget.zoomview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoom and pan state of a PhotoDraweeView: pinch scales, drag pans a zoomed photo, taps go to the
 * tap listeners (or the double-tap listener set on it).
 */
public class Attacher extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Scale limits; 1 is the unzoomed view.
     */
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    private final PhotoDraweeView view;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private int imageWidth;
    private int imageHeight;
    OnPhotoTapListener photoTapListener;
    OnViewTapListener viewTapListener;

    Attacher(PhotoDraweeView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
    }

    /**
     * Reads the x scale; setScale always scales x and y by the same factor, so it stands for both.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales to scale (kept in MIN_SCALE..MAX_SCALE) around the view point (x, y). */
    public void setScale(float scale, float x, float y) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // postScale multiplies, so the factor is target over current: going from 2 to a clamped 3
        // applies 1.5 around (x, y).
        matrix.postScale(scale / getScale(), scale / getScale(), x, y);
        fit();
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    void update(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        // Resetting to identity returns to scale 1 with no pan.
        matrix.reset();
        view.invalidate();
    }

    Matrix getDrawMatrix() {
        return matrix;
    }

    boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, stops parents such as a ViewPager from taking the drag, so it pans the
        // photo instead of changing pages.
        if (getScale() > MIN_SCALE && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The event is always consumed so both detectors see the whole gesture.
        return true;
    }

    /** Keeps the zoomed view covering its bounds. */
    private void fit() {
        // Maps the view's own bounds through the matrix to find where the zoomed content lies.
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(rect);
        // A gap on the left moves content left, else a gap on the right moves it right: content
        // panned to left 10 gets dx -10.
        float dx = rect.left > 0 ? -rect.left : rect.right < view.getWidth() ? view.getWidth() - rect.right : 0;
        float dy = rect.top > 0 ? -rect.top : rect.bottom < view.getHeight() ? view.getHeight() - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        view.invalidate();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // At scale 1 drags do nothing here, and no disallow request was made, so a parent can take
        // them.
        if (getScale() <= MIN_SCALE) return false;
        matrix.postTranslate(-distanceX, -distanceY);
        fit();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Photo taps need an image size from update; the view bounds mapped through the matrix
        // stand for the photo.
        if (photoTapListener != null && imageWidth > 0 && imageHeight > 0) {
            RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
            matrix.mapRect(rect);
            if (rect.contains(e.getX(), e.getY())) {
                // Fractions of the mapped rect: a tap at x 150 on a rect from 50 to 250 gives 0.5.
                photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                return true;
            }
        }
        // Taps outside the photo, or with no photo listener, reach the view listener in view
        // pixels.
        if (viewTapListener != null) {
            viewTapListener.onViewTap(view, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each scale event multiplies the current scale by the step factor; setScale then clamps
        // and refits.
        setScale(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
