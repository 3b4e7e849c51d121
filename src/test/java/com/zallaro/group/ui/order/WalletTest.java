/*
 * Opens the institution wallet from seeded data and withdraws the whole 3560.50 balance from the
 * withdraw page. The server balance is already zero while the confirmation dialog is still
 * showing. After the dialog is dismissed, the wallet screen is expected to show 0.00元 and a
 * -3560.50 row.
 */
package com.zallaro.group.ui.order;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.ui.order.fragment.WalletFragment;
import com.zallaro.group.ui.order.fragment.WalletWithdrawFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The institution wallet and a withdrawal of the balance. */
public class WalletTest extends BizTestCase {

    @Test
    public void aWithdrawalMovesTheWholeBalanceToTheCard() throws Exception {
        WalletFragment wallet = open(WalletFragment.newInstance());
        TextView balance = (TextView) wallet.getView().findViewById(R.id.balance_text);
        assertTrue(waitUntil(() -> "3560.50元".equals(balance.getText().toString())));
        RecyclerView list = (RecyclerView) wallet.getView().findViewById(R.id.myRecyclerView);
        assertTrue(waitForRow(list, "+100.00"));

        click(wallet, R.id.withdraw_text);
        WalletWithdrawFragment withdraw = waitForTop(WalletWithdrawFragment.class);
        assertTrue(waitUntil(() -> visibleTexts(host).contains("提现申请提交后，1-3个工作日到账，节假日顺延。")));
        click(withdraw, R.id.confirm);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The withdrawal is stored before the dialog is acknowledged, so the balance reads 0.00 at
        // this point.
        assertEquals("0.00", server.state().area("biz").getAsJsonObject("account").get("balance").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForTop(WalletFragment.class);
        assertTrue(waitUntil(() -> "0.00元".equals(balance.getText().toString())));
        // The withdrawal adds a row for the old balance with a minus sign.
        assertTrue(waitForRow(list, "-3560.50"));
    }
}
