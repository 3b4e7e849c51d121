/*
 * Holds a home summary and its announcements until run, then passes both to the dashboard adapter
 * in one update call, so the two always arrive together.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.Announcement;
import com.zallaro.group.model.HomeInfo;

import java.util.ArrayList;

class ShowHomeInfoRunnable implements Runnable {
    private final HomeActivity activity;
    private final HomeInfo info;
    private final ArrayList<Announcement> notices;

    ShowHomeInfoRunnable(HomeActivity activity, HomeInfo info, ArrayList<Announcement> notices) {
        this.activity = activity;
        this.info = info;
        this.notices = notices;
    }

    @Override
    public void run() {
        activity.adapter.update(info, notices);
    }
}
