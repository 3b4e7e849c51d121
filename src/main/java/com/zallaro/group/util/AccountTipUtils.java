package com.zallaro.group.util;

import android.app.Activity;

import com.zallaro.group.R;
import com.zallaro.group.widget.ConfirmDialog;

/**
 * Explains the wallet's balance and expected income.
 */
public class AccountTipUtils {

    public static void showAccountTip(Activity activity) {
        ConfirmDialog.show(activity, activity.getString(R.string.account_tip), null);
    }
}
