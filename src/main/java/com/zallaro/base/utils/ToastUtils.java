/*
 * Shows short, centered messages in one reused toast that uses a custom layout and the application
 * context.
 */
package com.zallaro.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.base.BaseApplication;
import com.zallaro.base.R;

/**
 * desciption: 自定义Toast
 */

public class ToastUtils {

    protected static Toast toast = null;

    /**
     * 显示消息
     *
     * @param text 消息
     */
    public static void show(String text) {
        // Null or empty text is ignored.
        if (!TextUtils.isEmpty(text)) {
            // The toast is created on first use and kept, so later messages replace the text on
            // the same toast. The layout must contain a TextView with the id message.
            if (toast == null) {
                toast = new Toast(BaseApplication.getInstance());
                View layout = ((LayoutInflater) BaseApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_custom, null);
                toast.setView(layout);
            }
            if (toast.getView() != null) {
                TextView textview = (TextView) toast.getView().findViewById(R.id.message);
                textview.setText(text);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
