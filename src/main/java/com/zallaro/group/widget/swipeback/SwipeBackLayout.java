/*
 * Lets the user close an activity by dragging its whole content to the right from the left screen
 * edge. attachToActivity moves the window's first decor child into this layout. Touches go to a
 * ViewDragHelper whose callback captures only that content from the left edge, clamps it
 * horizontally, and on release settles it either back to 0 or fully off to the right.
 * computeScroll drives the settling, and reaching the full width finishes the activity. Registered
 * listeners hear of the edge touch, each position change and any release that closes.
 */
package com.zallaro.group.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; dragging it from the left edge past a third of the width closes the
 * activity.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private final java.util.List<SwipeListener> listeners = new java.util.ArrayList<>();

    /** Told of the edge drag: its start at the edge, its progress, and a release past the closing point. */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Content is null until attachToActivity, so no drag can start before then.
                boolean edge = child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
                if (edge) {
                    for (SwipeListener l : listeners) l.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
                return edge;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between 0 and the layout width; it cannot move left of where
                // it started.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper treat the content as draggable sideways.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Example: a width of 1080 gives a threshold of 360 px (integer division). A
                // release at left 400, or a fling faster than 1000 px per second to the right,
                // closes.
                boolean close = child.getLeft() > getWidth() / 3 || xvel > 1000;
                if (close) {
                    for (SwipeListener l : listeners) l.onScrollOverThreshold();
                }
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                // Starts the redraws that call computeScroll, which keeps the settling going.
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                for (SwipeListener l : listeners) l.onScrollStateChange(dragHelper.getViewDragState(), (float) left / getWidth());
                // The isFinishing check prevents a second finish while the view keeps reporting
                // positions. The zero transition avoids an exit animation after the content has
                // already slid off.
                if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        // Must run after the activity has set its content view, or there is no content child to
        // move.
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returns true so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
