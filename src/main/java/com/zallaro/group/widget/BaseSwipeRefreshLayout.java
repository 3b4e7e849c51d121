/*
 * Pull-to-refresh container that hands horizontal drags to its children. It records where each
 * gesture starts. Once sideways movement passes the touch slop and outweighs vertical movement, it
 * stops intercepting for the rest of that gesture; otherwise the stock refresh interception
 * decides.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zallaro.group.R;

/**
 * Description：继承SwipeRefreshLayout，横向滑动时不拦截触摸事件
 */

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
	/**
	 * Set once a gesture is judged horizontal; cleared on down, up and cancel.
	 */
	private boolean isBeingDragged;
	private final int touchSlop;
	private float downY, downX;

	public BaseSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		setColorSchemeColors(getResources().getColor(R.color.colorAccent));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				downX = ev.getX();
				isBeingDragged = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					return false;
				}
				final float y = ev.getY();
				final float x = ev.getX();
				final float yDiff = Math.abs(y - downY);
				final float xDiff = Math.abs(x - downX);
				// E.g. with slop 8, a move of 20 sideways and 5 down stops intercepting, while a
				// move of 6 sideways leaves the gesture undecided.
				if (xDiff > touchSlop && xDiff > yDiff) {
					isBeingDragged = true;
					return false;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isBeingDragged = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
