/*
 * Keeps one process-wide stack of activities so callers can finish one or all of them. Only push
 * creates the stack, so push must run before remove, finishAll or finishActivity. The stack is
 * static: every caller shares it, and the singleton holds no state of its own.
 */
package com.zallaro.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * description: Activity栈管理工具
 */
public class ActivityStack {

    private static Stack<Activity> activities = null;

    private static volatile ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加
     *
     * @param activity 页面
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 移除
     *
     * @param activity 页面
     */
    public void remove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }


    /**
     * 关闭所有Activity.
     */
    public void finishAll() {
        // Walks from the most recently pushed entry down to the oldest, then empties the stack
        // whether or not each finish call succeeded.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null) {
                finishActivity(activities.get(i));
            }
        }
        activities.clear();
    }

    /**
     * 关闭Activity
     *
     * @param activity 页面
     */
    public void finishActivity(Activity activity) {
        try {
            // A normal finish leaves the entry on the stack; it leaves only when finish throws, or
            // later through remove or finishAll.
            if (null != activity && activities.contains(activity)) {
                activity.finish();
            }
        } catch (Exception e) {
            activities.remove(activity);
        }
    }

}
