/*
 * Runs the contact deletion off the UI thread, then switches to the UI thread to close the dialog
 * and change the list; the outcome crosses the threads as a final copy of the flag.
 */
package com.zallaro.group.ui.fragment;

import android.app.ProgressDialog;

import com.hyphenate.chat.EMClient;
import com.zallaro.greendao.User;
import com.zallaro.group.util.ToastUtils;

/**
 * Deletes a chat contact (on its own thread), then takes it off the list.
 */
class DeleteContactTask implements Runnable {
    private final ContactFragment fragment;
    private final User user;
    private final ProgressDialog dialog;
    private final String failed;

    DeleteContactTask(ContactFragment fragment, User user, ProgressDialog dialog, String failed) {
        this.fragment = fragment;
        this.user = user;
        this.dialog = dialog;
        this.failed = failed;
    }

    @Override
    public void run() {
        boolean done;
        try {
            // Any exception from the chat SDK counts as a failure, so the contact stays in the
            // list and the failed text is shown instead.
            EMClient.getInstance().contactManager().deleteContact(user.getHxid());
            done = true;
        } catch (Exception e) {
            done = false;
        }
        // The inner Runnable can only capture effectively final locals, and done is assigned in
        // two places, so it is copied here.
        final boolean deleted = done;
        // If the fragment has left its activity, the dialog and the list are left untouched.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (deleted) {
                    fragment.contactAdapter.remove(user);
                    fragment.updateEmptyState();
                } else {
                    ToastUtils.show(fragment.getActivity(), failed);
                }
            }
        });
    }
}
