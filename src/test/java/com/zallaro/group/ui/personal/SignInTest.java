/*
 * Drives the sign-in, first-login profile and password-reset screens end to end against the stub
 * server, using the open, type, click and await steps of PersonalTestCase. Each test types into
 * the top page's fields, clicks, then waits on something the screen shows (a toast, a dialog, the
 * page on top or the activity finishing) because replies arrive on later looper turns. Results are
 * checked in two places: the signed-in state in UserSession and the records that the stub server's
 * state holds, read through user(). The tests share the TEACHER account, and the last one changes
 * its groupId and puts it back in a finally block.
 */
package com.zallaro.group.ui.personal;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.home.widget.DialogPicCode;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.activity.ResetPwdActivity;
import com.zallaro.group.ui.personal.fragment.AgreementFragment;
import com.zallaro.group.ui.personal.fragment.CompleteUserFragment;
import com.zallaro.group.ui.personal.fragment.LoginPwdFragment;
import com.zallaro.group.ui.video.activity.PushVideoListActivity;
import com.zallaro.group.util.Sha1Utils;
import com.zallaro.group.util.UserSession;
import com.zallaro.stubserver.ApiRoutes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in by code (with picture captcha) or password, first-login profile, password reset. */
public class SignInTest extends PersonalTestCase {

    /**
     * Mobile of the seeded account that the first and last tests sign in with; the first test
     * expects its nickname to come back as the one asserted.
     */
    private static final String TEACHER = "13800000001";

    /**
     * Looks up the users record for a mobile in the stub server's state; the last test writes
     * groupId through the returned object and restores it afterwards.
     */
    private JsonObject user(String mobile) {
        return server.state().find("api", "users", "mobile", mobile);
    }

    @Test
    public void signsInWithVoiceThenSmsCodeAfterThePictureCaptcha() {
        final LoginActivity a = open(LoginActivity.class);
        type(a, R.id.phone_edit, TEACHER);
        click(a, R.id.voice_code_tv);
        // The voice-code request is answered asynchronously, so the toast is awaited rather than
        // read right after the click.
        await(() -> "电话正在拔打中，请注意接听".equals(toast()));

        // a second code for the same phone needs the picture captcha first
        click(a, R.id.code_btn);
        // Waits until the latest dialog is the picture-captcha dialog and is showing, since it
        // only opens after the server refuses a second code without it.
        await(() -> dialog() instanceof DialogPicCode && dialog().isShowing());
        ((TextView) dialog().findViewById(R.id.pic_code_et)).setText(ApiRoutes.lastCaptcha(server));
        dialog().findViewById(R.id.sure_v).performClick();
        // The code button turning unclickable is the sign that the SMS code request went through;
        // only then is the dialog expected to be closed.
        await(() -> !find(a, R.id.code_btn).isClickable());
        assertFalse(dialog().isShowing());

        // lastCode now holds the SMS code sent after the captcha was accepted.
        type(a, R.id.code_edit, ApiRoutes.lastCode(server, TEACHER));
        click(a, R.id.login_btn);
        // The sign-in screen finishing itself marks a successful sign-in, after which the session
        // and nickname are checked.
        await(a::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("李老师", UserSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void wrongCodeAndEmptyPhoneAreRefused() {
        final String phone = "13900000008";
        LoginActivity a = open(LoginActivity.class);
        // With the phone field empty, the refusal toast is already there after click's idle, so it
        // is read directly without await.
        click(a, R.id.code_btn);
        assertEquals("请输入手机号码", toast());

        type(a, R.id.phone_edit, phone);
        click(a, R.id.code_btn);
        await(() -> ApiRoutes.lastCode(server, phone) != null);
        // Picks a code that is sure to differ from the issued one: if the server sent 123456 the
        // test types 654321, otherwise it types 123456.
        String wrong = ApiRoutes.lastCode(server, phone).equals("123456") ? "654321" : "123456";
        type(a, R.id.code_edit, wrong);
        click(a, R.id.login_btn);
        await(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity a = open(LoginActivity.class);
        TextView agreement = find(a, R.id.agreement_tv);
        // The agreement text carries ClickableSpans; the first span's handler is called directly
        // on the view to follow the link.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        idle();
        assertTrue(top(a) instanceof AgreementFragment);
        // find looks in the top page first, so this is the web view of the agreement page just
        // pushed.
        WebView web = find(a, R.id.web_view);
        assertEquals("file:///android_asset/protocol_for_user.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void firstSignInAsksForTheProfile() {
        final String phone = "13900000009";
        final LoginActivity a = open(LoginActivity.class);
        type(a, R.id.phone_edit, phone);
        click(a, R.id.code_btn);
        await(() -> ApiRoutes.lastCode(server, phone) != null);
        type(a, R.id.code_edit, ApiRoutes.lastCode(server, phone));
        click(a, R.id.login_btn);
        // A number with no profile yet is taken to the profile page instead of closing the screen,
        // but the session is already signed in at that point.
        await(() -> top(a) instanceof CompleteUserFragment);
        assertTrue(UserSession.getInstance().isLoggedIn());

        type(a, R.id.user_name_edit, "新老师");
        click(a, R.id.apply_btn);
        await(a::isFinishing);
        // The new nickname has to reach both the server's user record and the local session.
        assertEquals("新老师", user(phone).get("nickName").getAsString());
        assertEquals("新老师", UserSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        final String phone = "13800000002";
        final ResetPwdActivity a = open(ResetPwdActivity.class);
        type(a, R.id.mobie_number_et, phone);
        click(a, R.id.get_identify_btn);
        // Waiting for the button to become unclickable ensures the server has issued the code
        // before lastCode is read.
        await(() -> !find(a, R.id.get_identify_btn).isClickable());
        type(a, R.id.identify_code_et, ApiRoutes.lastCode(server, phone));
        type(a, R.id.password_et, "newpass1");
        click(a, R.id.sure_btn);
        await(() -> "密码设置成功".equals(toast()));
        // The stored password is the SHA-1 of the new one; both sides are upper-cased so the hex
        // letter case does not matter.
        assertEquals(Sha1Utils.sha1("newpass1").toUpperCase(), user(phone).get("password").getAsString().toUpperCase());
    }

    /** Code 10 (session expired) signs out and opens sign-in; code 16 (no institution) opens the institution page. */
    @Test
    public void anExpiredSessionSignsOutAndNoInstitutionOpensIt() throws Exception {
        login();
        // A token the stub server will not accept, so the next request gets the session-expired
        // reply.
        UserSession.getInstance().setToken("expired");
        open(PushVideoListActivity.class);
        // settle lets the list screen's delayed work and first request run before the dialog is
        // awaited.
        settle();
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals("用户信息已失效，请重新登录", dialogMessage());
        // Confirming the dialog signs the user out and starts the sign-in screen, which
        // nextStartedClass reads.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        // groupId 0 on the account makes the server answer with the no-institution code on the
        // next request.
        user(TEACHER).addProperty("groupId", 0);
        try {
            login();
            open(PushVideoListActivity.class);
            settle();
            await(() -> dialog() != null && dialog().isShowing() && "您还没有加入商圈，请先加入或申请商圈".equals(dialogMessage()));
            dialogButton(AlertDialog.BUTTON_POSITIVE);
            assertEquals(MyGroupActivity.class.getName(), nextStartedClass());
            assertTrue(UserSession.getInstance().isLoggedIn());
        } finally {
            user(TEACHER).addProperty("groupId", 1);
        }
    }
}
