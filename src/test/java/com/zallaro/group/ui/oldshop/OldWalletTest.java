/*
 * Checks the old app's wallet against a seeded stub account: the balance and its transactions, the
 * expected income, and a withdrawal that empties the balance. The Before method writes the balance
 * and the card number into the live server state, and single tests overwrite those fields to reach
 * the refusing branches. The withdrawal screen is started for a result, and the wallet must show
 * the new balance afterwards.
 */
package com.zallaro.group.ui.oldshop;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.WalletActivity;
import com.zallaro.group.ui.WalletExpectedIncomeActivity;
import com.zallaro.group.ui.WalletWithhdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The institution's wallet in the old app: balance and its transactions, the expected income, a withdrawal to the
 * bound bank card (none without a card or a balance).
 */
public class OldWalletTest extends OldShopTestCase {

    /**
     * Returns the biz area's account object as the server state holds it, so addProperty on it
     * changes what the server serves. Only the lookup runs under the lock.
     */
    private static JsonObject account() {
        synchronized (server.state()) {
            return server.state().area("biz").getAsJsonObject("account");
        }
    }

    /**
     * Collects the text of every TextView under a view, depth first and in child order, hidden
     * ones included; it is used on a dialog's decor view.
     */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @org.junit.Before
    public void seededAccount() {
        account().addProperty("balance", "3560.50");
        account().addProperty("bankAccount", "6222020200112233");
    }

    @Test
    public void balanceIncomeAndWithdrawal() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(wallet)), await(() -> shows(wallet, "3560.50元") && shows(wallet, "学员上课确认")));

        wallet.findViewById(R.id.expectedIncome_button).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletExpectedIncomeActivity.class.getName(), intent.getComponent().getClassName());
        WalletExpectedIncomeActivity income = Robolectric.buildActivity(WalletExpectedIncomeActivity.class, intent).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(income)), await(() -> shows(income, "1280.00元") && shows(income, "学员未确认上课")));

        wallet.findViewById(R.id.withdraw_button).performClick();
        intent = shadowOf(wallet).getNextStartedActivityForResult().intent;
        WalletWithhdrawActivity withdraw = Robolectric.buildActivity(WalletWithhdrawActivity.class, intent).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(withdraw)), await(() -> shows(withdraw, "工商银行(2233)") && shows(withdraw, "1-3个工作日到账")));
        assertTrue(shows(withdraw, "**伟"));
        // The withdrawal takes the whole balance: 3560.50 before, and 0.00 stored afterwards.
        withdraw.findViewById(R.id.widthdraw_button).performClick();
        assertTrue(await(withdraw::isFinishing));
        assertEquals("提现申请已提交", toast());
        assertEquals("0.00", account().get("balance").getAsString());
        // The wallet opened first must refresh to the new balance and list the withdrawal.
        assertTrue(String.valueOf(visibleTexts(wallet)), await(() -> shows(wallet, "0.00元") && shows(wallet, "提现到工商银行")));
    }

    @Test
    public void noWithdrawalWithoutCardOrBalance() {
        // Overrides the seeded balance so that a card is bound but there is nothing to withdraw.
        account().addProperty("balance", "0.00");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(wallet, "0.00元")));
        wallet.findViewById(R.id.withdraw_button).performClick();
        WalletWithhdrawActivity withdraw = Robolectric.buildActivity(WalletWithhdrawActivity.class,
                shadowOf(wallet).getNextStartedActivityForResult().intent).setup().visible().get();
        assertTrue(await(() -> shows(withdraw, "工商银行(2233)")));
        withdraw.findViewById(R.id.widthdraw_button).performClick();
        // This is checked at once and the screen stays open, so the zero balance is refused before
        // any submission.
        assertEquals("账户余额不足", toast());
        assertTrue(!withdraw.isFinishing());

        // An empty card number counts as no bound card.
        account().addProperty("bankAccount", "");
        WalletActivity unbound = Robolectric.buildActivity(WalletActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(unbound, "0.00元")));
        while (shadowOf(unbound).getNextStartedActivity() != null) ;
        unbound.findViewById(R.id.withdraw_button).performClick();
        assertNull(shadowOf(unbound).getNextStartedActivity());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The card-binding prompt comes as a dialog instead of the withdrawal screen, and its text
        // is found by walking the dialog's decor view.
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("请联系客服绑定银行卡"));
    }
}
