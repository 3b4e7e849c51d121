/*
 * Drives the old app's sign-in screens under Robolectric against the shared stub server, and
 * asserts on toasts, started intents and stored state. Form checks are asserted right after the
 * click, while outcomes decided by the server go through waitUntil. The SMS and reset flows read
 * the issued code through lastCode, so a code request must have gone out before it is called.
 */
package com.zallaro.group.ui.old;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.zallaro.group.R;
import com.zallaro.group.ui.FindPassActivity;
import com.zallaro.group.ui.HomeActivity;
import com.zallaro.group.ui.LoginActivity;
import com.zallaro.group.ui.SplashActivity;
import com.zallaro.group.ui.fragment.PassLoginFragment;
import com.zallaro.group.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and sign in: the splash goes to the login screen; the form's checks; sign-in with the
 * password and with an SMS code; the hotline; a forgotten password reset with a code; one form after a recreation.
 */
public class SignInTest extends OldTestCase {

    /**
     * Returns the code field of the newest entry in the server's old/smsCodes list, holding the
     * state object's lock while it reads. With an empty list the index becomes -1 and the get
     * throws, so call it only after a code was requested.
     */
    private static String lastCode() {
        synchronized (server.state()) {
            JsonArray codes = server.state().list("old", "smsCodes");
            return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
        }
    }

    @Test
    public void aRecreatedSignInScreenShowsOneForm() {
        // Recreation restores the fragments the manager saved, so a host that added its form again
        // on every create would end up with two of them.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        controller.recreate();
        LoginActivity login = controller.get();
        int forms = 0;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PassLoginFragment) forms++;
        }
        assertEquals(1, forms);
        assertTrue(login.passLoginFragment.isAdded());
    }

    @Test
    public void signInWithPasswordOrCode() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by three seconds so that delayed work posted by
        // the splash gets to run.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        EditText phone = (EditText) login.findViewById(R.id.phone);
        EditText password = (EditText) login.findViewById(R.id.password);
        // This check and the next are asserted right after the click, so the empty-phone and
        // length messages must come synchronously from the form.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("手机号码不能为空", toast());
        phone.setText(ACCOUNT);
        // abc has 3 characters, under the 6 to 16 the message asks for.
        password.setText("abc");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入6~16位密码", toast());
        // wrong1 has 6 characters, so it passes the length check and the refusal can only come
        // back from the server.
        password.setText("wrong1");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(waitUntil(() -> "账号或密码错误".equals(toast())));
        password.setText(PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(waitUntil(login::isFinishing));
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        // A successful sign-in must leave a non-empty token stored under com.key.token.
        assertFalse(PrefUtils.getString(login, "com.key.token").isEmpty());

        LoginActivity smsLogin = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // The view with id tv_agreement is the one that opens the dialer with the hotline number.
        smsLogin.findViewById(R.id.tv_agreement).performClick();
        Intent dial = shadowOf(smsLogin).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-123-456", dial.getDataString());
        // nothing in the app shows the SMS page: the host switches to it
        smsLogin.switchFragment(smsLogin.passLoginFragment, smsLogin.smsLoginFragment);
        // Runs the pending fragment transaction so that the SMS form's views can be found.
        shadowOf(getMainLooper()).idle();
        // The SMS form must already hold the account that was used in the password sign-in.
        assertEquals(ACCOUNT, ((EditText) smsLogin.findViewById(R.id.sms_phone)).getText().toString());
        smsLogin.findViewById(R.id.agreementCheck).performClick();
        // Clicking agreementCheck requests a code, and the view turning disabled is the sign that
        // the request went out, which lastCode then relies on.
        assertTrue(waitUntil(() -> !smsLogin.findViewById(R.id.agreementCheck).isEnabled()));
        ((EditText) smsLogin.findViewById(R.id.code)).setText("000000".equals(lastCode()) ? "111111" : "000000");
        smsLogin.findViewById(R.id.tv_sms_login).performClick();
        assertTrue(waitUntil(() -> "验证码错误或已过期".equals(toast())));
        ((EditText) smsLogin.findViewById(R.id.code)).setText(lastCode());
        smsLogin.findViewById(R.id.tv_sms_login).performClick();
        assertTrue(waitUntil(smsLogin::isFinishing));
        assertEquals(HomeActivity.class.getName(), started(smsLogin).getComponent().getClassName());
    }

    @Test
    public void resetForgottenPassword() {
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().visible().get();
        ((EditText) find.findViewById(R.id.res_phone)).setText("1370000000");
        // On this screen the view with id show_password sends the code request.
        find.findViewById(R.id.show_password).performClick();
        assertEquals("手机号码格式不正确", toast());
        ((EditText) find.findViewById(R.id.res_phone)).setText(ACCOUNT);
        find.findViewById(R.id.show_password).performClick();
        assertTrue(waitUntil(() -> !find.findViewById(R.id.show_password).isEnabled()));
        ((EditText) find.findViewById(R.id.res_code)).setText(lastCode());
        ((EditText) find.findViewById(R.id.res_password)).setText("newpass1");
        find.findViewById(R.id.res_btn).performClick();
        assertTrue(waitUntil(find::isFinishing));
        // The stub server's account record must now hold the new password.
        assertEquals("newpass1", state("accounts", "account", ACCOUNT).get("password").getAsString());
    }
}
