/*
 * Fragment base class on Fragmentation's SupportFragment that mirrors AppBaseActivity. Host
 * references are captured in onAttach, arguments are handed to readArguments() during onCreate,
 * and setResult() and finish() map onto the fragment-result and pop calls. Toolbars become the
 * host's action bar with up navigation. One lazily built progress dialog and one alert dialog are
 * reused and dismissed when the view is destroyed, and the soft keyboard is hidden whenever the
 * fragment pauses.
 */
package com.zallaro.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment counterpart of AppBaseActivity. Dialogs are built on _mActivity, and toolbars are
 * installed on it through a cast to AppCompatActivity, so _mActivity must be one.
 */
public class AppBaseFragment extends SupportFragment {

    private Dialog progressDialog;
    private android.support.v7.app.AlertDialog alertDialog;
    /** The host activity (_mActivity), under the names the subclasses use. */
    protected SupportActivity activity;
    protected SupportActivity mActivity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies _mActivity after super.onAttach(), because that is where SupportFragment assigns
        // it.
        activity = mActivity = _mActivity;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments() is skipped when no arguments were set, so it never receives null.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    /**
     * Reads the fragment's arguments, once, when it is created.
     */
    public void readArguments(Bundle arguments) {
    }

    /* The fragment-stack calls under the names the subclasses use. */

    public void setResult(int resultCode, Bundle data) {
        setFragmentResult(resultCode, data);
    }

    public void finish() {
        pop();
    }

    protected void initToolbar(Toolbar toolbar, int id) {
        setToolbarTitle(toolbar, id);
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        setToolbarTitle(toolbar, title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open dialog after the superclass step of onDestroyView().
        dismissLoading();
    }

    /**
     * 设置Toolbar
     */
    protected void setToolbarTitle(Toolbar toolbar, int id) {
        // Zero or a negative id gives an empty title rather than a resource lookup.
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
     * Same setup as setupToolbar() plus a custom navigation icon. setHasOptionsMenu(true) lets
     * this fragment add menu items to the action bar that its toolbar now backs.
     */
    protected void setupToolbarWithIcon(Toolbar toolbar, String title, int icon) {
        toolbar.setTitle(title);
        setHasOptionsMenu(true);
        ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) _mActivity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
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
        // Enables this fragment's options menu, then makes the toolbar the host's action bar with
        // an up arrow whose click goes to onNavigationClick().
        setHasOptionsMenu(true);
        ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) _mActivity).getSupportActionBar();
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

    protected void onNavigationClick() {
        // The default navigation action passes a back press to _mActivity.
        _mActivity.onBackPressed();
    }

    public void showProgressDialog(String message) {
        // One progress dialog is created on _mActivity and reused; only the message changes. It is skipped
        // while _mActivity is finishing.
        if (!_mActivity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(_mActivity);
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
     * Empty hook for subclasses, run when the user cancels the progress dialog.
     */
    protected void onProgressCancel() {
    }


    public void showLoadingDialog() {
        showProgressDialog("正在加载...");
    }

    public void dismissLoading() {
        // Both dialogs are dismissed if showing, also while _mActivity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    /**
     * Returns null for an empty msg and replaces an empty cMsg with the default label. The one
     * alert dialog is built on _mActivity and reused, so each call overwrites its message, button
     * label and listener. Without a listener, the button only dismisses the dialog.
     */
    public Dialog showDialog(final String msg,String cMsg,DialogInterface.OnClickListener onClickListener) {
        if(TextUtils.isEmpty(cMsg)){
            cMsg = "确定";
        }
        if (TextUtils.isEmpty(msg)) return null;
        if(alertDialog == null){
            alertDialog = new android.support.v7.app.AlertDialog.Builder(_mActivity)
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
        // getButton() is null until the dialog has been created; after that, the label is also set
        // on the existing button view.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setText(cMsg);
        }
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Hides the soft keyboard whenever the fragment pauses, for example when another fragment
     * starts over it.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }
}
