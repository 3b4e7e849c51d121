/*
 * Treats the first child as the content and lays a "refreshing" text header on top of it.
 * onInterceptTouchEvent takes over a downward drag once it passes the touch slop and the handler
 * agrees. onTouchEvent starts a refresh if the finger lifts far enough down. autoRefresh shows the
 * header, runs the subclass hook, then calls the handler. status stays loading until
 * refreshComplete, which blocks new pulls and repeated starts.
 */
package com.zallaro.group.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh around one content view: pulling the content down past a distance while the
 * handler allows it, or autoRefresh, shows the header and calls the handler's onRefreshBegin, until
 * refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {
    public static final int STATUS_INIT = 1;
    public static final int STATUS_LOADING = 3;

    /**
     * Set in onFinishInflate to child 0, so the content must be the first child declared in the
     * layout.
     */
    protected View content;
    protected final TextView header;
    private PtrHandler handler;
    private int status = STATUS_INIT;
    private float downX, downY;
    private boolean pulling;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setText("正在刷新...");
        header.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is read before the header is added, so the header never counts as the
        // content and is drawn above it.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public int getmStatus() {
        return status;
    }

    public boolean isRefreshing() {
        return status == STATUS_LOADING;
    }

    public void autoRefresh(boolean atOnce) {
        autoRefresh();
    }

    public void autoRefresh() {
        // Stops a second onRefreshBegin while a refresh is still running.
        if (status == STATUS_LOADING) return;
        status = STATUS_LOADING;
        header.setVisibility(VISIBLE);
        // Raises the header above any views added later, such as an empty note.
        header.bringToFront();
        // The subclass hook runs before the handler is called.
        onRefreshBegin();
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void refreshComplete() {
        // Lets pulls and autoRefresh start a new refresh.
        status = STATUS_INIT;
        header.setVisibility(GONE);
    }

    protected void onRefreshBegin() {
    }

    /** Whether a move of dx, dy is a vertical pull this layout takes. */
    protected boolean isPull(float dx, float dy) {
        // With a slop of 8, a move of dx 10, dy 20 is a pull; dx 25, dy 20 is not, and neither is
        // an upward move.
        return dy > touchSlop && dy > Math.abs(dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull counts only while the view is enabled, idle and the handler agrees; a
                // null handler allows it.
                if (isEnabled() && status != STATUS_LOADING && isPull(ev.getX() - downX, ev.getY() - downY)
                        && (handler == null || handler.checkCanDoRefresh(this, content, header))) {
                    pulling = true;
                }
                break;
        }
        // Once pulling is true, the rest of the gesture is intercepted and sent to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            pulling = false;
            // The finger must end more than the header's height plus the slop below where it went
            // down; with a 60 px header and slop 8, that is over 68 px.
            if (ev.getY() - downY > header.getHeight() + touchSlop) {
                autoRefresh();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled drag ends the pull without refreshing.
            pulling = false;
        }
        return true;
    }
}
