package com.zallaro.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment counterpart of AppBaseActivity. Dialogs are built on al, and toolbars are installed on
 * it through a cast to AppCompatActivity, so al must be one.
 */
public class AppBaseFragment extends SupportFragment {

    private Dialog progressDialog;
    private android.support.v7.app.AlertDialog alertDialog;

    @Override
    public void f() {
        super.f();
        // Dismisses any open dialog after the superclass step of f().
        dismissLoading();
    }

    /**
     * 设置Toolbar
     */
    protected void setToolbarTitle(Toolbar toolbar, int id) {
        // Ids of zero or less give an empty title.
        if (id <= 0) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(f_(id));
        }
        setupToolbar(toolbar);
    }

    protected void setToolbarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setupToolbar(toolbar);
    }


    /**
     * Same as setupToolbar, but also sets a custom navigation icon.
     */
    protected void setupToolbarWithIcon(Toolbar toolbar, String title, int icon) {
        toolbar.setTitle(title);
        c(true);
        ((AppCompatActivity) al).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) al).getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });
    }

    private void setupToolbar(Toolbar toolbar) {
        c(true);
        ((AppCompatActivity) al).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) al).getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });

    }

    protected void onNavigationClick() {
        // The default navigation action passes a back press to al.
        al.onBackPressed();
    }

    public void showToast(String message) {
        // One progress dialog is created on al and reused; only the message changes. It is skipped
        // while al is finishing.
        if (!al.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(al);
                // Outside touches are ignored, but back can still cancel it, which calls
                // onProgressCancel.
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

    protected void onProgressCancel() {
    }


    public void closePage() {
        // Shows the progress dialog with a loading message.
        showToast("正在加载...");
    }

    public void dismissLoading() {
        // Both dialogs are left alone once al is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !al.isFinishing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing() && !al.isFinishing()) {
            alertDialog.dismiss();
        }
    }


    public Dialog showDialog(final String msg,String cMsg,DialogInterface.OnClickListener onClickListener) {
        // Empty button text falls back to a default confirm label. An empty msg shows nothing and
        // returns null.
        if(TextUtils.isEmpty(cMsg)){
            cMsg = "确定";
        }
        if (TextUtils.isEmpty(msg)) return null;
        // Built once; later calls replace its message, button text and listener.
        if(alertDialog == null){
            alertDialog = new android.support.v7.app.AlertDialog.Builder(al)
                    .b(msg)
                    .b();
        }
        if(onClickListener == null){
            // With no listener, the button only dismisses the dialog.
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
        alertDialog.show();
        return alertDialog;
    }

    public Activity getActivity(){
        return al;
    }

    @Override
    public void aj() {
        super.aj();
        au();
    }
}
