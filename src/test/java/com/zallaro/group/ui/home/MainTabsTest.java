/*
 * Drives MainActivity against the stub server through the helpers of HomeTestCase: tapping by
 * text, reading dialogs and taking the next started intent. Each test builds its own activity with
 * main() or a launch intent, and tests that publish call login() first. Where the app starts an
 * activity for a result, the test builds that activity itself with Robolectric and hands its
 * result back with receiveResult, so picker and preview run for real. Records added to
 * server.state() are added and removed under its lock.
 */
package com.zallaro.group.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zallaro.base.ui.ShowBigImgActivity;
import com.zallaro.group.R;
import com.zallaro.group.model.IntValue;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.home.widget.BottomAddItemView;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import multiimage.picker.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs, the home tab's articles (mobile/index, article/list) and its community posts
 * (comm/list, comm/reply/list, comm/publish).
 */
public class MainTabsTest extends HomeTestCase {

    /**
     * Builds, sets up and shows MainActivity, then waits for a home article title so each test
     * starts with the home tab loaded.
     */
    private static Activity main() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> visibleTexts(activity).contains("暑期招生的五个好方法")));
        return activity;
    }

    @Test
    public void tabsSwitchPagesAndThePlusMenuAsksSignedOutUsersToSignIn() {
        Activity activity = main();
        // With the default releases no dialog shows on start.
        assertTrue(dialogTexts().isEmpty());
        click(activity, "商机");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("招生推广")));
        assertFalse(visibleTexts(activity).contains("暑期招生的五个好方法"));
        click(activity, "我的");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("设置")));
        assertFalse(visibleTexts(activity).contains("招生推广"));

        // Posting IntValue(0) on the default EventBus must bring back the home tab, as its article
        // title shows.
        EventBus.getDefault().post(new IntValue(0));
        assertTrue(waitFor(() -> visibleTexts(activity).contains("暑期招生的五个好方法")));
        assertFalse(visibleTexts(activity).contains("设置"));

        find(activity.getWindow().getDecorView(), BottomAddItemView.class).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Signed out, the plus menu's publish entry starts LoginActivity.
        click(menu.getContentView(), "发布交流");
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void articlesOpenByTypeAndEachOpensItsPage() {
        Activity activity = main();
        click(activity, "暑期招生的五个好方法");
        // The headline starts WebViewActivity with article 1's page URL in EXTRA_URL.
        Intent headline = next(activity);
        assertEquals(WebViewActivity.class.getName(), headline.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/article/1.html", headline.getStringExtra("EXTRA_URL"));

        // A type tab loads its own articles; 教师激励方案 there opens article 4.
        click(activity, "教学管理");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("教师激励方案")));
        click(activity, "教师激励方案");
        assertEquals(server.baseUrl() + "h5/article/4.html", next(activity).getStringExtra("EXTRA_URL"));
    }

    @Test
    public void postsShowTheirRepliesAndANewPostJoinsTheList() throws Exception {
        // Signed in, the publish entries open their editors instead of LoginActivity.
        login();
        Activity activity = main();
        assertTrue(waitFor(() -> visibleTexts(activity).contains("分享一下我们今年暑期班的排课表，欢迎交流。")));
        click(activity, "分享一下我们今年暑期班的排课表，欢迎交流。");
        // The post detail counts as shown when a reply author appears and the home tab label is
        // gone.
        assertTrue(waitFor(() -> visibleTexts(activity).contains("王同学") && !visibleTexts(activity).contains("首页")));
        assertTrue(visibleTexts(activity).contains("很有参考价值，谢谢分享！"));
        click(activity, "回复");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("发布") && !visibleTexts(activity).contains("王同学")));
        find(activity.getWindow().getDecorView(), EditText.class).setText("我们也在排暑期班，多交流！");
        // Releases through the options menu item; the reply must reach the server's api replies
        // before the screen returns to the post.
        shadowOf(activity).clickMenuItem(R.id.item_release);
        assertTrue(waitFor(() -> server.state().list("api", "replies").toString().contains("我们也在排暑期班，多交流！")));
        assertTrue(waitFor(() -> visibleTexts(activity).contains("王同学") && !visibleTexts(activity).contains("发布")));
        activity.onBackPressed();
        assertTrue(waitFor(() -> visibleTexts(activity).contains("首页")));

        find(activity.getWindow().getDecorView(), BottomAddItemView.class).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发布交流");
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), EditText.class) != null));
        // A post type is chosen before typing, and the new post must show once home is back.
        click(activity, "求助问答");
        find(activity.getWindow().getDecorView(), EditText.class).setText("周末班还有名额吗？");
        shadowOf(activity).clickMenuItem(R.id.item_release);
        assertTrue(waitFor(() -> visibleTexts(activity).contains("周末班还有名额吗？") && visibleTexts(activity).contains("首页")));
    }

    @Test
    public void aPostCarriesThePicturesLeftAfterThePreview() throws Exception {
        login();
        // Grants storage and camera before the picker path is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity activity = main();
        find(activity.getWindow().getDecorView(), BottomAddItemView.class).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发布交流");
        // the body shows once the post types have arrived
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), EditText.class) != null));
        EditText content = find(activity.getWindow().getDecorView(), EditText.class);
        RecyclerView grid = (RecyclerView) ((View) content.getParent()).findViewById(R.id.recycler_view);

        // two pictures from the picker
        assertTrue(waitFor(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains("从手机相册选择")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from main's intent and itself starts an activity for a result;
        // answering with two PNG file URIs in ClipData lets it finish, and its result is passed on
        // to main.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ClipData chosen = ClipData.newRawUri("", Uri.fromFile(picture()));
        chosen.addItem(new ClipData.Item(Uri.fromFile(picture())));
        Intent answer = new Intent();
        answer.setClipData(chosen);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two pictures plus the first child make three.
        assertTrue(waitFor(() -> grid.getChildCount() == 3));

        // the first one previewed and deleted
        grid.getChildAt(0).performClick();
        // Tapping the first picture starts ShowBigImgActivity for a result; its delete item and
        // back key give the result that, handed back, drops the grid to two.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShowBigImgActivity.class.getName(), preview.intent.getComponent().getClassName());
        Activity big = Robolectric.buildActivity(ShowBigImgActivity.class, preview.intent).setup().visible().get();
        shadowOf(big).clickMenuItem(R.id.action_delete);
        big.onBackPressed();
        shadowOf(activity).receiveResult(preview.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertTrue(waitFor(() -> grid.getChildCount() == 2));

        content.setText("我们的新教室，欢迎参观！");
        shadowOf(activity).clickMenuItem(R.id.item_release);
        assertTrue(waitFor(() -> visibleTexts(activity).contains("我们的新教室，欢迎参观！") && visibleTexts(activity).contains("首页")));
        JsonArray images;
        synchronized (server.state()) {
            // Finds the post by content and removes it from the api posts list before reading its
            // images.
            JsonObject post = server.state().find("api", "posts", "content", "我们的新教室，欢迎参观！");
            server.state().list("api", "posts").remove(post);
            images = post.getAsJsonArray("images");
        }
        // Two picked minus the one deleted leaves one image.
        assertEquals(1, images.size());
        // Stored URLs begin with StubServer.BASE; swapping in server.baseUrl() points the fetch at
        // the running server, which must answer 200 under files/.
        String url = images.get(0).getAsString().replace(StubServer.BASE, server.baseUrl());
        assertTrue(url.startsWith(server.baseUrl() + "files/"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    private static File picture() throws Exception {
        // A fresh 8 by 8 PNG temp file on each call, so the two picks are distinct files.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pushPayloadsOpenTheirPages() {
        // A launch push_msg whose b object has type 21 must open the business tab, as its type
        // texts show, instead of home.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("push_msg", "{\"b\":{\"type\":21,\"title\":\"商机\"}}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup().visible();
        Activity activity = controller.get();
        assertTrue(waitFor(() -> visibleTexts(activity).contains("招生推广")));
        assertFalse(visibleTexts(activity).contains("暑期招生的五个好方法"));

        // A later intent with type 1 and a bizInfo URL starts WebViewActivity for that URL.
        controller.newIntent(new Intent().putExtra("push_msg", "{\"b\":{\"type\":1,\"bizInfo\":\"" + server.baseUrl() + "h5/article/3.html\"}}"));
        Intent page = next(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/article/3.html", page.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void aForcedUpdateLeavesOnlyUpdatingOrQuitting() {
        // A release flagged forced, added to the server's api releases; the finally block removes
        // it so the record does not stay after the test.
        JsonObject release = new JsonObject();
        release.addProperty("appType", 3);
        release.addProperty("version", "620");
        release.addProperty("verName", "6.2.0");
        release.addProperty("downloadUrl", server.baseUrl() + "download/app-6.2.0.apk");
        release.addProperty("remark", "修复已知问题");
        release.addProperty("forced", true);
        JsonArray releases = server.state().list("api", "releases");
        synchronized (server.state()) {
            releases.add(release);
        }
        try {
            Activity activity = main();
            // The dialog shows the version name and remark, and its 以后再说 choice finishes the
            // activity.
            assertTrue(waitFor(() -> dialogTexts().contains("6.2.0") && dialogTexts().contains("修复已知问题")));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "以后再说");
            assertTrue(activity.isFinishing());
        } finally {
            synchronized (server.state()) {
                releases.remove(release);
            }
        }
    }
}
