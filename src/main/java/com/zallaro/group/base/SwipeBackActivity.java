/*
 * Activity base that attaches a swipe-back helper. onCreate builds and initialises the helper and
 * onPostCreate completes its setup. View lookups fall back to the helper when the activity cannot
 * find a view. getSwipeBackLayout and setSwipeBackEnable need onCreate to have run first.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.view.View;

import com.zallaro.group.widget.swipeback.SwipeBackHelper;
import com.zallaro.group.widget.swipeback.SwipeBackLayout;

/**
 * activity基类，用于手势返回
 *
 */
public class SwipeBackActivity extends BaseActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The helper null check covers lookups made before onCreate creates it, including those
        // made during super.onCreate.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }


    /**
     * @return the SwipeBackLayout
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * @return the swipeBackHelper
     */
    public SwipeBackHelper getSwipeBackHelper() {
        return swipeBackHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, so the helper sees the activity's finished content.
        swipeBackHelper.onPostCreate();
    }


    /**
     * 允许/禁用手势滑动
     *
     * @param value true允许，false禁用
     */
    public void setSwipeBackEnable(boolean value) {
        getSwipeBackLayout().setEnableGesture(value);
    }
}
