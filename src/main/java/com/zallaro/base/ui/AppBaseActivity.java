/*
 * Base activity for the app's screens, built on Fragmentation's SupportActivity. It records each
 * instance in ActivityStack from creation until destruction and installs a toolbar whose
 * navigation button acts as back. It manages one reusable progress dialog and one reusable alert
 * dialog; both are created lazily on first use, kept in fields and reused afterwards, and
 * onDestroy() dismisses any that are still showing. Root fragments are loaded with a horizontal
 * slide animator.
 */
package com.zallaro.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zallaro.base.utils.ActivityStack;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class AppBaseActivity extends SupportActivity {

    private Dialog progressDialog;
    private android.support.v7.app.AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity();
    }

    /**
     * 保存Activity在堆栈
     */
    protected void registerActivity() {
        ActivityStack.getInstance().push(this);
    }

    /**
     * 从堆栈清除退出的Activity
     */
    protected void unregisterActivity() {
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Dialogs are dismissed before the activity leaves the stack, so no dialog of this activity is
     * left showing once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        unregisterActivity();
    }

    public void addFragment(int containerId, ISupportFragment fragment) {
        loadRootFragment(containerId, fragment);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }


    /**
     * 设置Toolbar
     */
    protected void setToolbarTitle(Toolbar toolbar, int id) {
        // An id of zero or below gives an empty title instead of a resource lookup;
        // ShowBigImgActivity, for example, passes 0 because it shows its own title text.
        if (id <= 0) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(getString(id));
        }
        setupToolbar(toolbar);
    }

    protected void setToolbarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setupToolbar(toolbar);
    }

    /**
     * Makes the toolbar the support action bar with an up arrow and sends its navigation click to
     * onNavigationClick(), which subclasses may override.
     */
    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });
    }

    /**
     * Subclasses override this to change what the toolbar's up button does; by default the click
     * is handled as a back press.
     */
    protected void onNavigationClick() {
        onBackPressedSupport();
    }

    /**
     * 显示 ProgressDialog
     */
    public void showProgressDialog(String message) {
        // Nothing is shown while the activity is finishing. The dialog is built once, cannot be
        // cancelled by an outside touch, and its cancel listener forwards to onProgressCancel().
        // Later calls only swap the message and show the dialog again.
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onProgressCancel();
                    }
                });
            }
            ((ProgressDialog) progressDialog).setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Empty hook, run when the user cancels the progress dialog, for example with the back key.
     */
    protected void onProgressCancel() {
    }

    public void showLoadingDialog() {
        showProgressDialog("正在加载...");
    }

    public void dismissLoading() {
        // Dismisses whichever of the two dialogs is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public Activity getActivity(){
        return this;
    }

    /**
     * Returns null without showing anything when msg is empty, and an empty cMsg becomes the
     * default button text. The single alert dialog is reused, so each call replaces its message,
     * button label and listener. With no listener given, the button only dismisses the dialog.
     */
    public Dialog showDialog(final String msg,String cMsg,DialogInterface.OnClickListener onClickListener) {
        if(TextUtils.isEmpty(cMsg)){
            cMsg = "确定";
        }
        if (TextUtils.isEmpty(msg)) return null;
         if(alertDialog == null){
             alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                     .setMessage(msg)
                     .create();
         }
         if(onClickListener == null){
             onClickListener = new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     alertDialog.dismiss();
                 }
             };
         }
        alertDialog.setCancelable(true);
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, cMsg, onClickListener);
        // getButton() returns null until the dialog has been created; once it exists, the label is
        // also set directly on the button view.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setText(cMsg);
        }
        alertDialog.show();
        return alertDialog;
    }
}
