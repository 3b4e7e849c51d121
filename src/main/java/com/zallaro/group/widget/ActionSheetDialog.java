package com.zallaro.group.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A list of choices under a title (or, without choices, the title as a notice); a tap on a choice
 * hands its index to the listener and closes the sheet.
 */
public class ActionSheetDialog {

    public interface OnItemClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    public static AlertDialog show(Context context, String title, String[] items, final OnItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (items == null) {
            builder.setMessage(title).setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onClick(dialog, which);
                }
            });
        }
        return builder.show();
    }

    public static AlertDialog show(Context context, String title, String[] items) {
        return show(context, title, items, null);
    }

    public static AlertDialog showSheet(Context context, String title, String[] items, OnItemClickListener listener) {
        return show(context, title, items, listener);
    }
}
