/*
 * Recovers a password on the school app through its two-step flow and checks the join page's
 * address. From the sign-in screen the test opens the captcha page, is first refused with a wrong
 * captcha, then passes with the real one to reach the SMS-code page, and finishes on the success
 * page. Codes are read from SchoolRoutes once the stub server has issued them, and the new
 * password is checked in the server's accounts record.
 */
package com.zallaro.group.ui.setting;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.setting.activity.RegisterActivity;
import com.zallaro.group.ui.setting.fragment.FindPassFragmnet;
import com.zallaro.group.ui.setting.fragment.FindPassSuccessFragmnet;
import com.zallaro.group.ui.setting.fragment.FindPassWithCodeFragmnet;
import com.zallaro.stubserver.SchoolRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recover a password with the picture captcha and an SMS code; the join page. */
public class FindPassTest extends SchoolTestCase {

    @Test
    public void aPasswordIsResetWithTheCaptchaAndTheSmsCode() {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.go_forgot_pass).performClick();
        FindPassWithCodeFragmnet codePage = waitForTop(activity, FindPassWithCodeFragmnet.class);
        // Waits until a captcha has been issued and the page's root is shown, so typing targets a
        // ready page.
        waitUntil(() -> SchoolRoutes.lastCaptcha(server) != null && codePage.getView().findViewById(R.id.root).isShown());

        type(codePage.getView().findViewById(R.id.username_edt), MANAGER);
        type(codePage.getView().findViewById(R.id.code_edt), wrongOf(SchoolRoutes.lastCaptcha(server)));
        click(codePage, R.id.next_tv);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong captcha keeps the captcha page on top.
        assertTrue(top(activity) == codePage);

        type(codePage.getView().findViewById(R.id.code_edt), SchoolRoutes.lastCaptcha(server));
        click(codePage, R.id.next_tv);
        // The right captcha pushes the SMS page, which asks the server for a code for MANAGER.
        FindPassFragmnet smsPage = waitForTop(activity, FindPassFragmnet.class);
        waitUntil(() -> SchoolRoutes.lastCode(server, MANAGER) != null);
        type(smsPage.getView().findViewById(R.id.code_edt), SchoolRoutes.lastCode(server, MANAGER));
        click(smsPage, R.id.next_tv);

        FindPassSuccessFragmnet done = waitForTop(activity, FindPassSuccessFragmnet.class);
        assertTrue(((TextView) done.getView().findViewById(R.id.pbone_info)).getText().toString().contains("新密码已发送至"));
        // Reads the account while holding the state's lock, so the read does not overlap a write
        // the server makes to it.
        synchronized (server.state()) {
            JsonObject account = server.state().find("school", "accounts", "account", MANAGER);
            // The reset replaces the seeded password, so it must no longer equal it.
            assertNotEquals("abc123", account.get("password").getAsString());
        }
    }

    @Test
    public void theJoinPageComesFromTheServer() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.regitster_web);
        // The join page is loaded from the stub server's base URL.
        assertEquals(server.baseUrl() + "join/index.html", shadowOf(web).getLastLoadedUrl());
    }

    private static String wrongOf(String code) {
        // Returns a captcha sure to be wrong: for 0000 it gives 1111, for anything else 0000.
        return code.equals("0000") ? "1111" : "0000";
    }
}
