/*
 * Wraps a two-item AlertDialog created once in the constructor. show, isShowing and dismiss act on
 * that same dialog, so it can be shown again.
 */
package com.zallaro.group.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The chat screen's menu: send a notice to a course's students, or see the blocked users.
 */
public class MenuDialog {
    /**
     * The constants match the item order, so which from a tap equals NOTICE for the first item and
     * BLACK_LIST for the second.
     */
    public static final int NOTICE = 0, BLACK_LIST = 1;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int which);
    }

    private final AlertDialog dialog;

    public MenuDialog(Context context, final OnMenuItemClickListener listener) {
        dialog = new AlertDialog.Builder(context).setItems(new String[]{"发通知", "黑名单"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // listener must be non-null, since it is called without a check; the list
                        // dialog closes itself after the tap.
                        listener.onMenuItemClick(which);
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
