/*
 * Builds and shows AlertDialogs on the spot: a two-button confirm with a callback for each button,
 * a one-button notice whose button calls onConfirm, and an item list that hands back the tapped
 * text. Every method returns the dialog already shown. A null listener just makes the buttons
 * close the dialog silently.
 */
package com.zallaro.group.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zallaro.group.R;

/**
 * Confirmation dialogs and a plain item list ("action sheet"). For two buttons, buttons[0] is the
 * confirming one and buttons[1] the cancelling one.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnDialogConfirmListener {
        void onConfirm();
    }

    public interface OnActionSheetListener {
        void confirm(String item);
    }

    /**
     * buttons needs at least two entries; with fewer, an ArrayIndexOutOfBoundsException is thrown
     * before anything is shown.
     */
    public static AlertDialog show(Context context, String msg, String[] buttons, final ConfirmDialogListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Called only for the cancel button; closing by back or by touching
                            // outside calls neither method.
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    public static AlertDialog show(Context context, String msg, OnDialogConfirmListener listener) {
        // The app's ok string becomes the only button.
        return show(context, msg, context.getString(R.string.ok), listener);
    }

    public static AlertDialog show(Context context, String msg, String button, final OnDialogConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    public static AlertDialog showActionSheet(Context context, String title, final String[] items, final OnActionSheetListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the list without a title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The listener gets the item's text, not its index, so two equal texts can't
                    // be told apart.
                    listener.confirm(items[which]);
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }
}
