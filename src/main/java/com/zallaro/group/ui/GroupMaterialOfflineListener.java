/*
 * Handles a retry tap on GroupMaterialActivity's failed-load view by requesting the institution
 * profile again through loadGroupInfo.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class GroupMaterialOfflineListener implements OnOfflineListener {
    private final GroupMaterialActivity activity;

    GroupMaterialOfflineListener(GroupMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGroupInfo();
    }
}
