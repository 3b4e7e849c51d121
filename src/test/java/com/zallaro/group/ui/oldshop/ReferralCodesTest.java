/*
 * Opens the referral code list and follows two staff rows to the uses screen, one with users and
 * one with none. It then starts the uses screen directly, once with a code whose uses are null and
 * once with no code at all. open pairs a row click with building the screen from the intent that
 * click started.
 */
package com.zallaro.group.ui.oldshop;

import android.content.Intent;

import com.google.gson.Gson;
import com.zallaro.group.model.ReferralCode;
import com.zallaro.group.ui.ReferralCodeListActivity;
import com.zallaro.group.ui.ReferralCodeUseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Referral codes of the old app: the institution's codes, and who used one (or that nobody did).
 */
public class ReferralCodesTest extends OldShopTestCase {

    /**
     * Clicks the row with the given staff name, asserts that the started intent targets the uses
     * screen, and builds that screen from it.
     */
    private ReferralCodeUseActivity open(ReferralCodeListActivity list, String staff) {
        click(list, staff);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReferralCodeUseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReferralCodeUseActivity.class, intent).setup().visible().get();
    }

    @Test
    public void codesAndTheirUses() {
        ReferralCodeListActivity list = Robolectric.buildActivity(ReferralCodeListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(list, "推荐码 T1001") && shows(list, "已使用 3 次") && shows(list, "何静")));

        ReferralCodeUseActivity uses = open(list, "陈晨");
        assertTrue(String.valueOf(visibleTexts(uses)), await(() -> shows(uses, "小明(张小明)") && shows(uses, "¥2800.00")));
        assertTrue(shows(uses, "陈晨"));

        ReferralCodeUseActivity none = open(list, "何静");
        assertTrue(String.valueOf(visibleTexts(none)), await(() -> shows(none, "还没有人使用这个推荐码")));
    }

    @Test
    public void aCodeWhoseUsesComeAsNullShowsThem() {
        // usedData is explicitly null in the JSON, and the screen must still come to show a user,
        // so a null value is not treated as an empty list.
        ReferralCode code = new Gson().fromJson("{\"id\": 1, \"staffName\": \"陈晨\", \"usedData\": null}", ReferralCode.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralCodeUseActivity.class).putExtra("data", code);
        ReferralCodeUseActivity uses = Robolectric.buildActivity(ReferralCodeUseActivity.class, intent).setup().visible().get();
        assertTrue(String.valueOf(visibleTexts(uses)), await(() -> shows(uses, "小明(张小明)")));
    }

    @Test
    public void closesWithoutACode() {
        // Built without the data extra, the screen finishes during setup.
        ReferralCodeUseActivity uses = Robolectric.buildActivity(ReferralCodeUseActivity.class).setup().get();
        assertTrue(uses.isFinishing());
    }
}
