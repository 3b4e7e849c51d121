/*
 * Bottom sheet with three buttons. Send opens the system chooser with a text share of the page's
 * title and link, copy puts the link on the clipboard and shows a toast, and cancel only closes.
 * setShareData must run before a click does anything, since with a null model every button only
 * dismisses.
 */
package com.zallaro.group.share.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.share.model.ShareModel;

/**
 * Share panel: hands the page to the system share sheet or copies its link, then tells the
 * listener which item was chosen (0 send, 1 copy).
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private ShareModel shareModel;
    private ShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Pins the panel to the bottom of the screen at full width, with its height following the
        // layout.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.share_send_tv).setOnClickListener(this);
        findViewById(R.id.share_copy_tv).setOnClickListener(this);
        findViewById(R.id.share_cancel_tv).setOnClickListener(this);
    }

    public void setShareData(ShareModel model, ShareListener listener) {
        this.shareModel = model;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so every button closes the panel, even when no model is set.
        dismiss();
        if (shareModel == null || v.getId() == R.id.share_cancel_tv) {
            return;
        }
        if (v.getId() == R.id.share_send_tv) {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, shareModel.getTitle() + "\n" + shareModel.getUrl());
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the dialog's context is not
            // an Activity.
            getContext().startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (listener != null) listener.onShareSelected(0);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The title is only the clip's label; the copied text is the link alone.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareModel.getTitle(), shareModel.getUrl()));
            ToastUtils.show("链接已复制");
            if (listener != null) listener.onShareSelected(1);
        }
    }

    /**
     * Receives 0 after the chooser opens and 1 after the copy. Cancel and a missing model report
     * nothing.
     */
    public interface ShareListener {
        void onShareSelected(int item);
    }
}
