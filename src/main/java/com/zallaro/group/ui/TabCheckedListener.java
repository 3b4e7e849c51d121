/*
 * Switches between the two chat fragments held in the activity's array, hiding the old one and
 * showing the new one in a single transaction.
 */
package com.zallaro.group.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.zallaro.group.R;

/**
 * Shows the conversations or the contacts tab; a page is added the first time it is shown.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final MainChatActivity activity;

    TabCheckedListener(MainChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_contact maps to 1 and any other button maps to 0.
        int index = checkedId == R.id.rb_contact ? 1 : 0;
        // Re-checking the open tab returns early, so no empty transaction is committed.
        if (index == activity.tabIndex) return;
        Fragment current = activity.fragments[activity.tabIndex];
        Fragment next = activity.fragments[index];
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().hide(current);
        if (!next.isAdded()) {
            // The class name is used as the fragment's tag.
            transaction.add(R.id.chat_frame, next, next.getClass().getName());
        }
        transaction.show(next).commit();
        // tabIndex is updated last because the old fragment was read from it above.
        activity.tabIndex = index;
    }
}
