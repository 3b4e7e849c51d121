/*
 * Exercises the personal tab and its screens: the main screen's "mine" tab signed out and signed
 * in, profile nickname and avatar edits, an empty wallet, and the settings page. TEACHER and
 * STUDENT are seeded mobile numbers that signIn uses to pick an account. Server records are read
 * through api(), so each check sees what the screens actually sent.
 */
package com.zallaro.group.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.personal.activity.BussinessCooperateActivity;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MessageListActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.activity.OrderActivity;
import com.zallaro.group.ui.personal.activity.PersonEditActivity;
import com.zallaro.group.ui.personal.activity.ResetPwdActivity;
import com.zallaro.group.ui.personal.activity.SettingActivity;
import com.zallaro.group.ui.personal.activity.WalletActivity;
import com.zallaro.group.ui.personal.fragment.AboutFragment;
import com.zallaro.group.ui.personal.fragment.WalletFragment;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.group.util.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab and each of its entries. */
public class MineTest extends PersonalTestCase {

    private static final String TEACHER = "13800000001";
    private static final String STUDENT = "13800000002";

    /**
     * Users are looked up by mobile and every other list by id.
     */
    private JsonObject api(String list, Object id) {
        return server.state().find("api", list, list.equals("users") ? "mobile" : "id", id);
    }

    @Test
    public void minePageShowsTheUserAndOpensEachEntry() throws Exception {
        MainActivity h = open(MainActivity.class);
        HomeTestCase.click(h, "我的");
        idle();
        // Signed out, the name shows the sign-in prompt and the wallet entry leads to sign-in,
        // while settings opens directly.
        assertEquals("立即登录", text(h, R.id.user_name_tv));
        click(h, R.id.my_wallet_tv);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        click(h, R.id.my_setting_tv);
        assertEquals(SettingActivity.class.getName(), nextStartedClass());

        // After login the same screen shows the teacher's name without being reopened.
        login();
        assertEquals("李老师", text(h, R.id.user_name_tv));
        // Entries and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.user_name_tv, R.id.my_message_index_v, R.id.my_group_tv, R.id.my_cooperate_tv, R.id.my_order_tv, R.id.my_wallet_tv};
        Class<?>[] screens = {PersonEditActivity.class, MessageListActivity.class, MyGroupActivity.class, BussinessCooperateActivity.class, OrderActivity.class, WalletActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(h, entries[i]);
            assertEquals(screens[i].getName(), nextStartedClass());
        }
        // Session tips with hasNewMessage set make the message badge visible once the looper
        // idles.
        MineTipsModel tips = new MineTipsModel();
        tips.hasNewMessage = true;
        UserSession.getInstance().setMineTips(tips);
        idle();
        assertEquals(View.VISIBLE, find(h, R.id.my_message_notice_v).getVisibility());
    }

    @Test
    public void profileChangesTheNicknameButNotToAnEmptyOne() throws Exception {
        signIn(STUDENT);
        PersonEditActivity a = open(PersonEditActivity.class);
        final ViewIndexImgFiledValuePointGo nick = find(a, R.id.my_person_nickname);
        await(() -> "王同学".equals(nick.getValue()));
        assertEquals(STUDENT, ((ViewIndexImgFiledValuePointGo) find(a, R.id.my_person_mobile)).getValue());

        click(a, R.id.my_person_nickname);
        // A blank name of two spaces is rejected, and the server keeps the old nickname.
        firstOf(dialog().getWindow().getDecorView(), EditText.class).setText("  ");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("王同学", api("users", STUDENT).get("nickName").getAsString());

        click(a, R.id.my_person_nickname);
        firstOf(dialog().getWindow().getDecorView(), EditText.class).setText("王老师");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "王老师".equals(nick.getValue()));
        assertEquals("王老师", api("users", STUDENT).get("nickName").getAsString());
        // A valid name is saved on the server, shown on the row and copied into the session's user
        // info.
        assertEquals("王老师", UserSession.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void profileChangesTheAvatarToAPictureFromTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signIn(STUDENT);
        PersonEditActivity a = open(PersonEditActivity.class);
        await(() -> "王同学".equals(((ViewIndexImgFiledValuePointGo) find(a, R.id.my_person_nickname)).getValue()));
        click(a, R.id.my_person_head_icon);
        ListView items = ((AlertDialog) dialog()).getListView();
        // Item 1 of the picture dialog is the album choice, which must start ACTION_PICK.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result is a file address to a generated PNG in the cache folder.
        File picture = File.createTempFile("pic", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> !api("users", STUDENT).get("avatar").getAsString().isEmpty());
        // The server stores the avatar with a {base} placeholder, replaced here by the stub
        // server's address before comparing.
        String avatar = api("users", STUDENT).get("avatar").getAsString().replace("{base}", server.baseUrl());
        SimpleDraweeView icon = find(a, R.id.my_icon);
        // Both the session and the image view's controller must carry the full address.
        await(() -> avatar.equals(UserSession.getInstance().getUserInfo().getAvatar()) && icon.getController().toString().contains(avatar));
        // The uploaded avatar must be served with HTTP 200.
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
    }

    @Test
    public void nothingToWithdrawKeepsTheWalletPage() throws Exception {
        signIn(STUDENT);
        final WalletActivity a = open(WalletActivity.class);
        // The student's balance is 0.00, so withdraw leaves the wallet page on top.
        await(() -> { settle(); return "0.00".equals(text(a, R.id.balance_tv)); });
        click(a, R.id.withdraw_tv);
        settle();
        assertTrue(top(a) instanceof WalletFragment);
    }

    @Test
    public void settingsShowAboutClearTheCacheAndSignOut() throws Exception {
        login();
        final SettingActivity a = open(SettingActivity.class);
        click(a, R.id.about);
        assertTrue(top(a) instanceof AboutFragment);
        assertEquals("当前版本：6.1.0", text(a, R.id.about_version));
        a.onBackPressed();
        idle();

        click(a, R.id.clearcache);
        // Confirming the clear-cache dialog produces the cleared toast.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("缓存已清除", toast());
        click(a, R.id.reset_pwd);
        assertEquals(ResetPwdActivity.class.getName(), nextStartedClass());
        click(a, R.id.phone);
        // The phone entry starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        click(a, R.id.account_exit);
        // Signing out finishes the settings screen and clears the session.
        await(a::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
