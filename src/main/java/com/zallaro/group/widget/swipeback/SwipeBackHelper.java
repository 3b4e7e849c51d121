/*
 * Creates and attaches a SwipeBackLayout for one activity. init or onActivityCreate must run
 * before onPostCreate, which would otherwise fail on the null layout.
 */
package com.zallaro.group.widget.swipeback;

import android.app.Activity;
import android.view.View;

/**
 * Gives an activity a SwipeBackLayout: create it in onCreate (init / onActivityCreate), attach it
 * in onPostCreate.
 */
public class SwipeBackHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onActivityCreate() {
        init();
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    /**
     * Returns null before init, and finds the activity's views only after onPostCreate has moved
     * the content in.
     */
    public View findViewById(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
