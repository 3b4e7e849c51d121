package com.zallaro.group.share.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zallaro.group.R;
import com.zallaro.group.share.model.ShareModel;

/**
 * The share panel: lists the share targets (R.array.share_targets) under the shared title and
 * reports the one picked.
 */
public class ShareDialog {

    public interface ShareListener {
        void onShareSelected(int item);
    }

    private final Activity activity;
    private AlertDialog dialog;
    private ShareModel shareModel;
    private ShareListener listener;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void setShareData(ShareModel shareModel, ShareListener listener) {
        this.shareModel = shareModel;
        this.listener = listener;
        dialog = null;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(shareModel != null ? shareModel.getTitle() : null)
                    .setItems(R.array.share_targets, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onShareSelected(which);
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
