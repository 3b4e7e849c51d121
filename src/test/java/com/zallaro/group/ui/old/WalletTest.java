package com.zallaro.group.ui.old;

import android.content.Intent;

import com.zallaro.group.R;
import com.zallaro.group.ui.WalletActivity;
import com.zallaro.group.ui.WalletExpectedIncomeActivity;
import com.zallaro.group.ui.WalletWithhdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet of the old app: balance and its entries, the expected income, withdrawing the balance.
 */
public class WalletTest extends OldTestCase {

    @Test
    public void showsBalanceAndWithdrawsIt() {
        oldLogin();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(wallet, "3560.50元") && shows(wallet, "学员上课确认")));
        click(wallet, "查看明细");
        Intent income = started(wallet);
        assertEquals(WalletExpectedIncomeActivity.class.getName(), income.getComponent().getClassName());
        WalletExpectedIncomeActivity expected = Robolectric.buildActivity(WalletExpectedIncomeActivity.class, income).setup().visible().get();
        assertTrue(await(() -> shows(expected, "1280.00元") && shows(expected, "学员未确认上课")));

        click(wallet, "提现");
        Intent withdraw = started(wallet);
        assertEquals(WalletWithhdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        WalletWithhdrawActivity screen = Robolectric.buildActivity(WalletWithhdrawActivity.class, withdraw).setup().visible().get();
        assertTrue(await(() -> shows(screen, "工商银行(2233)") && shows(screen, "￥ 3560.50")));
        screen.findViewById(R.id.widthdraw_button).performClick();
        assertTrue(await(screen::isFinishing));
        assertEquals("提现申请已提交", toast());
        assertTrue(await(() -> shows(wallet, "可用余额") && visibleTexts(wallet).contains("0.00元")));
    }
}
