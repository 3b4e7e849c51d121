/*
 * Keeps a process-wide list of activities, most recent first. pushActivity moves an activity to
 * the front and popActivity removes it. All access is synchronized on the single instance.
 */
package com.zallaro.group.chat.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat screens in front, the latest first; also by simple class name.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        // Removing first keeps each activity listed once, so a pushed activity moves to the front.
        activityList.remove(activity);
        activityList.add(0, activity);
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized List<Activity> getActivityList() {
        // Returns a copy, so callers can iterate while the stack changes.
        return new ArrayList<>(activityList);
    }

    public synchronized Map<String, Activity> getActivities() {
        Map<String, Activity> activities = new LinkedHashMap<>();
        for (Activity activity : activityList) {
            String name = activity.getClass().getSimpleName();
            // Keeps the latest activity of each class name. For example, [B2, A, B1] maps to B→B2
            // then A→A.
            if (!activities.containsKey(name)) {
                activities.put(name, activity);
            }
        }
        return activities;
    }
}
