/*
 * Dialog that offers an app update described by a VersionUpdate. In onCreate it binds its views
 * and fills in the version name and remark. It then ties cancel, confirm and back-key behavior to
 * the forced flag. A forced update cannot be dismissed by the user: cancel or back closes every
 * activity in ActivityStack, and confirm leaves the dialog open. An optional update remembers a
 * declined version in preferences, and confirm starts AppUpdater.downloadApk unless a stored flag
 * says a download is already underway.
 */
package com.zallaro.group.ui.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.zallaro.base.utils.ActivityStack;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.util.AppUpdater;
import com.zallaro.group.util.PrefsUtils;

public class DialogAppUpdate extends Dialog {
    @BindView(R.id.vesion_tv)
    TextView vesionTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.cancle_v)
    View cancleV;
    @BindView(R.id.sure_v)
    View sureV;
    /**
     * Used to inflate the layout and, on confirm, cast to Activity for the download. It must be an
     * Activity.
     */
    private Context context;
    private VersionUpdate versionUpdate;

    public DialogAppUpdate(Context context, VersionUpdate version) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.versionUpdate = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null, false);
        setContentView(view);
        // The bound views exist only after onCreate, that is once the dialog has been shown.
        ButterKnife.bind(this, view);
        // Lets a long remark scroll inside its TextView.
        remarkTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        vesionTv.setText(versionUpdate.getVerName());
        remarkTv.setText(versionUpdate.getRemark());
        //是否强制更新 ,true  设置不可取消
        if (versionUpdate.isForced()) {
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        } else {
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
        cancleV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionUpdate.isForced()) {
                    // For a forced update, declining closes every activity on the stack.
                    ActivityStack.getInstance().finishAll();
                } else {
                    //不强制更新，记录本次取消的版本
                    PrefsUtils.store("lastCancleVersion", versionUpdate.getVersion());
                }
                dismiss();
            }
        });
        sureV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update keeps the dialog on screen after confirming, so there is no way
                // past it.
                if (!versionUpdate.isForced()) {
                    dismiss();
                }

                // A missing preference comes back null and is treated as false, so the download
                // starts.
                Boolean isNeedDownloadAgain = (Boolean) PrefsUtils.getValue("isNeedDownloadAgain");
                Logger.d(isNeedDownloadAgain);
                if (isNeedDownloadAgain != null && isNeedDownloadAgain) {
                    ToastUtils.show("正在下载,请稍等");
                } else {
                    AppUpdater.downloadApk(versionUpdate.getVerName(), versionUpdate.getVersion(), versionUpdate.getRemark(), versionUpdate.getDownloadUrl(), (Activity) context);
                }
            }
        });
        // Runs for every key event. Only the back key matters, and only when the update is forced.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (versionUpdate.isForced()) {
                        ActivityStack.getInstance().finishAll();
                    }
                }
                // Returning false keeps the default handling. For an optional update, back cancels
                // the dialog. For a forced one, the dialog is not cancelable and stays.
                return false;
            }
        });
    }
}
