/*
 * Cancel in the student search switches from the search fragment back to the activity's management
 * fragment.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final StudentSearchFragment fragment;

    CancelClickListener(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.managementActivity.switchFragment(fragment, fragment.managementActivity.managementFragment);
    }
}
