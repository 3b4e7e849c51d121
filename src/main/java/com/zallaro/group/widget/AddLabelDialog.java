package com.zallaro.group.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a new label's name. The listener gets the name (when not blank) and closes the dialog
 * itself, so it can keep it open, e.g. for a name already taken.
 */
public class AddLabelDialog {

    public interface OnAddListener {
        void add(String label);
    }

    public static Dialog show(Activity activity, final OnAddListener listener) {
        final EditText input = new EditText(activity);
        input.setHint("请输入标签名称");
        input.setSingleLine(true);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("添加标签")
                .setView(input)
                .setPositiveButton("保存", (DialogInterface.OnClickListener) null)
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = input.getText().toString().trim();
                if (label.length() > 0) {
                    listener.add(label);
                }
            }
        });
        return dialog;
    }
}
