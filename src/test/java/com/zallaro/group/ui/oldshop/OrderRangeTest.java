/*
 * Limits the order list to two days through the date dialogs, checks the tab counts, the range
 * label and the list, and then clears the filter. pick drives whichever date dialog is the latest
 * one.
 */
package com.zallaro.group.ui.oldshop;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.zallaro.group.R;
import com.zallaro.group.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * The old app's order list over a range of days: the tab counts and the list keep to the range, and clearing it
 * brings every order back.
 */
public class OrderRangeTest extends OldShopTestCase {

    /**
     * Finds the first DatePicker in a depth-first walk, or returns null when the tree holds none.
     */
    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the latest dialog's date and confirms it. month is 1-based here while DatePicker wants
     * 0-based, so 9 becomes 8, September. The looper is idled so that work posted by the confirm
     * runs before the next dialog is read.
     */
    private static void pick(int year, int month, int day) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        picker(dialog.getWindow().getDecorView()).updateDate(year, month - 1, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void ordersWithinARange() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "待付款(2)") && shows(list, "素描基础班")));
        list.rightTextView.performClick();
        // The two dialogs are answered with the later day first, yet the label lists the earlier
        // day first.
        pick(2024, 9, 27);
        pick(2024, 9, 26);
        assertTrue(String.valueOf(visibleTexts(list)), await(() -> shows(list, "2024-09-26 至 2024-09-27")
                && shows(list, "待付款(1)") && shows(list, "退课处理(1)") && shows(list, "新概念英语一册") && !shows(list, "素描基础班")));

        list.findViewById(R.id.tv_clear_date).performClick();
        assertTrue(String.valueOf(visibleTexts(list)), await(() -> shows(list, "待付款(2)") && shows(list, "素描基础班")));
        // Clearing the range also hides the filter bar.
        assertTrue(!list.findViewById(R.id.rl_filter_date_layout).isShown());
    }
}
