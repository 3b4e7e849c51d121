package com.zallaro.base.widget.zoomview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms in to maxScale around the tapped point, or back out when zoomed; single taps
 * still reach the photo's tap listeners.
 */
public class DoubleTapZoomListener implements GestureDetector.OnDoubleTapListener {
    private final Attacher attacher;
    private final float maxScale;

    public DoubleTapZoomListener(Attacher attacher, float maxScale) {
        this.attacher = attacher;
        this.maxScale = maxScale;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        attacher.setScale(attacher.getScale() < maxScale ? maxScale : Attacher.MIN_SCALE, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return attacher.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
