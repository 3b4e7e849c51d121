package com.zallaro.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public interface BaseView {
    void showToast(String text);

    Activity getActivity();

    void closePage();

    void dismissLoading();

    Dialog showDialog(String text, String message, DialogInterface.OnClickListener onClickListener);
}
