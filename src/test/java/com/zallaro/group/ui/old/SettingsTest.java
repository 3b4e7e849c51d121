/*
 * Signs in and runs the password change through its checks in order: empty current password, a
 * too-short new one, a wrong current one, then the right one. It reads the stored password back
 * from the server state. Feedback and sign-out follow on the same session. The update test adds a
 * release to the server state and expects the update dialog to show its version name.
 * OldTestCase's @Before restores the seeded password, so the change does not carry into later
 * tests.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.FeedbackActivity;
import com.zallaro.group.ui.LoginActivity;
import com.zallaro.group.ui.ResetPasswordActivity;
import com.zallaro.group.ui.SettingActivity;
import com.zallaro.group.ui.home.widget.DialogAppUpdate;
import com.zallaro.group.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings of the old app: changing the password (its checks, a wrong current one), feedback, signing out, the update
 * check with a newer release on the server.
 */
public class SettingsTest extends OldTestCase {

    @Test
    public void changesPasswordSendsFeedbackAndSignsOut() {
        oldLogin();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().visible().get();
        EditText old = (EditText) reset.findViewById(R.id.activity_reset_password_old);
        EditText fresh = (EditText) reset.findViewById(R.id.activity_reset_password_new);
        reset.findViewById(R.id.title_sure).performClick();
        assertEquals("请输入当前登录密码", toast());
        // A three-character new password fails the 6 to 16 length rule; this toast is asserted
        // without await, as it is expected right away.
        old.setText("wrong12");
        fresh.setText("abc");
        reset.findViewById(R.id.title_sure).performClick();
        assertEquals("请输入6~16位新密码", toast());
        fresh.setText("newpass1");
        reset.findViewById(R.id.title_sure).performClick();
        // Both fields now meet the length rules, so the wrong current password is reported only
        // after a reply, and the wait is polled.
        assertTrue(await(() -> "当前密码不正确".equals(toast())));
        old.setText(PASSWORD);
        reset.findViewById(R.id.title_sure).performClick();
        assertTrue(await(reset::isFinishing));
        // The account in the server state now holds the new password.
        assertEquals("newpass1", state("accounts", "account", ACCOUNT).get("password").getAsString());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().visible().get();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望增加课程排期功能");
        feedback.findViewById(R.id.submit_feedback).performClick();
        assertTrue(await(feedback::isFinishing));
        assertEquals("感谢您的反馈", toast());
        assertTrue(await(() -> state("feedbacks", "content", "希望增加课程排期功能") != null));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        click(settings, "退出登录");
        // Idles the main looper so the sign-out's posted work runs before the started intent and
        // the token are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = started(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After sign-out the stored token reads as an empty string.
        assertTrue(PrefUtils.getString(settings, "com.key.token").isEmpty());
    }

    @Test
    public void theUpdateCheckOffersANewerRelease() {
        JsonObject release = new JsonObject();
        release.addProperty("appType", 3);
        release.addProperty("version", "620");
        release.addProperty("verName", "6.2.0");
        release.addProperty("downloadUrl", server.baseUrl() + "download/app-6.2.0.apk");
        // The server state is changed under its own lock, as OldTestCase.state reads it.
        synchronized (server.state()) {
            // The release carries version "620" and version name 6.2.0; the dialog's version text
            // is checked against the version name.
            server.state().list("api", "releases").add(release);
        }
        // This test does not sign in before checking for updates.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        click(settings, "检查更新");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof DialogAppUpdate && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("6.2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vesion_tv)).getText().toString());
    }
}
