/*
 * Blocks one contact through the Hyphenate chat SDK off the UI thread, then posts back to the UI
 * thread. There it closes the progress dialog, toasts the outcome and, only on success, removes
 * the user from the fragment's adapter and refreshes the empty state.
 */
package com.zallaro.group.ui.fragment;

import android.app.ProgressDialog;

import com.hyphenate.chat.EMClient;
import com.zallaro.greendao.User;
import com.zallaro.group.util.ToastUtils;

/**
 * Moves a chat contact to the blacklist (on its own thread), then takes it off the list.
 */
class BlockContactTask implements Runnable {
    private final ContactFragment fragment;
    private final User user;
    private final ProgressDialog dialog;
    private final String done;
    private final String failed;

    BlockContactTask(ContactFragment fragment, User user, ProgressDialog dialog, String done, String failed) {
        this.fragment = fragment;
        this.user = user;
        this.dialog = dialog;
        this.done = done;
        this.failed = failed;
    }

    @Override
    public void run() {
        boolean ok;
        try {
            // Any exception from the SDK is turned into the failure toast rather than escaping
            // this thread.
            EMClient.getInstance().contactManager().addUserToBlackList(user.getHxid(), false);
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        final boolean blocked = ok;
        // If the fragment has lost its activity by now, nothing is posted, so the dialog is not
        // dismissed here.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ToastUtils.show(fragment.getActivity(), blocked ? done : failed);
                if (blocked) {
                    fragment.contactAdapter.remove(user);
                    fragment.updateEmptyState();
                }
            }
        });
    }
}
