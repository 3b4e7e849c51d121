package com.zallaro.group.ui.old;

import android.content.Intent;

import com.zallaro.group.ui.ReferralCodeListActivity;
import com.zallaro.group.ui.ReferralCodeUseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Referral codes of the old app: the list and the uses of one code.
 */
public class ReferralCodesTest extends OldTestCase {

    @Test
    public void listsCodesAndTheirUses() {
        oldLogin();
        ReferralCodeListActivity list = Robolectric.buildActivity(ReferralCodeListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "推荐码 T1001") && shows(list, "已使用 3 次")));
        click(list, "推荐码 T1001");
        Intent uses = started(list);
        assertEquals(ReferralCodeUseActivity.class.getName(), uses.getComponent().getClassName());
        ReferralCodeUseActivity screen = Robolectric.buildActivity(ReferralCodeUseActivity.class, uses).setup().visible().get();
        assertTrue(await(() -> shows(screen, "小明(张小明)") && shows(screen, "新概念英语一册")));
    }
}
