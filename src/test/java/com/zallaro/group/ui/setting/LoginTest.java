/*
 * Exercises the school app's password sign-in screen: a successful sign-in, refused input, an
 * account with no organisations, and a splash URL passed in the start intent. signIn and
 * submitLogin from SchoolTestCase drive the form; success is read from the next started intent and
 * from saved preferences, and refusal from the toast and the absence of a started activity.
 */
package com.zallaro.group.ui.setting;

import android.content.Intent;

import com.zallaro.group.R;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.ui.home.activity.WebViewActivity;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in on the school app's password screen. */
public class LoginTest extends SchoolTestCase {

    @Test
    public void signInOpensTheWorkbenchWithTheAccountsOrgans() {
        // signIn returns the intent the screen started after signing in.
        Intent next = signIn(MANAGER, "abc123");

        assertEquals(WorkBenchMainActivity.class.getName(), next.getComponent().getClassName());
        // The organisations reach the workbench as a parcelable list extra; the account has two.
        ArrayList<GroupCharacter> organs = next.getParcelableArrayListExtra("GroupCharacter");
        assertEquals(2, organs.size());
        assertEquals("星辰教育集团", organs.get(0).getName());
        assertEquals(1, organs.get(0).getRole());
        // Signing in saves a non-empty token and the account id in preferences.
        assertFalse(PrefUtil.getString(RuntimeEnvironment.application, "com.key.token").isEmpty());
        assertEquals("1001", PrefUtil.getString(RuntimeEnvironment.application, "com.key.account.id"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity activity = openLogin();

        // Empty account and empty password are refused before any request, so their toasts are
        // read at once.
        submitLogin(activity, "", "abc123");
        assertEquals("请输入账号", toast());
        submitLogin(activity, MANAGER, "");
        assertEquals("请输入密码", toast());

        // A wrong password goes to the server, so its toast is awaited, and no activity may start.
        submitLogin(activity, MANAGER, "abc999");
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The phone link starts a dial intent for the support number.
        activity.findViewById(R.id.call_myphone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    @Test
    public void anAccountWithoutOrgansStaysOnTheSignInScreen() {
        LoginActivity activity = openLogin();
        // This account signs in but has no organisations, so the screen stays open with a toast.
        submitLogin(activity, "13900000003", "abc123");
        waitUntil(() -> "账号未绑定机构".equals(toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSplashUrlOpensItsPageAboveTheSignInScreen() {
        String url = server.baseUrl() + "join/index.html";
        // A splashUrl extra in the start intent makes the screen open a web page with that address
        // on creation.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.application, LoginActivity.class).putExtra("splashUrl", url)).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("web_url"));
        // The web page opens above the sign-in screen, which keeps running under it.
        assertTrue(!activity.isFinishing());
    }
}
