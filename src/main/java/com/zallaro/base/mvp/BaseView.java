/*
 * Contract a view offers its presenter: progress and loading indicators, a one-button message
 * dialog, and its host Activity.
 */
package com.zallaro.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public interface BaseView {
    void showProgressDialog(String text);

    Activity getActivity();

    void showLoadingDialog();

    void dismissLoading();

    Dialog showDialog(String message, String buttonText, DialogInterface.OnClickListener onClickListener);
}
