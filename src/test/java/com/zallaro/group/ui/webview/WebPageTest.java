package com.zallaro.group.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page and its runedu:// bridge: open a page, sign in and hand the page a login auth code
 * (user/auth/getcode), save an image, share the page; pages off the whitelist get no bridge.
 */
public class WebPageTest extends WebTestCase {

    @Test
    public void pageOpensAndItsBridgeAnswers() throws Exception {
        String page = server.baseUrl() + "h5/bridge.html";
        ActivityController<WebViewActivity> controller = open(page);
        Activity activity = controller.get();
        WebView web = web(activity);
        assertEquals(page, lastUrl(web));

        // The stub server's own host is not on the whitelist: its links go to the web view as they are.
        assertFalse(follow(web, page, link("open")));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        assertTrue(follow(web, ORIGIN, link("open")));
        Intent opened = next(activity);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "service/index.html", opened.getStringExtra("EXTRA_URL"));

        // Signed out, the page's sign-in code call opens sign-in; back signed in, the page gets a fresh code.
        follow(web, ORIGIN, link("login-code"));
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        login();
        controller.pause().resume();
        assertTrue(waitFor(() -> lastUrl(web).startsWith("javascript:window.onLoginCode('")));
        JsonArray codes = server.state().list("api", "authCodes");
        String code = codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
        assertEquals("javascript:window.onLoginCode('" + code + "');", lastUrl(web));

        // The image is downloaded and saved; the page is told 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        follow(web, ORIGIN, link("download"));
        assertTrue(waitFor(() -> "javascript:window.onDownload('1');".equals(lastUrl(web))));

        // Sharing: the share panel; copying the link counts as shared.
        follow(web, ORIGIN, link("share"));
        assertTrue(dialogTexts().contains("复制链接"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("javascript:window.onShare('true');", lastUrl(web));
    }

    @Test
    public void aPickedImageIsUploadedAndThePageToldWhere() throws Exception {
        login();
        Activity activity = open(server.baseUrl() + "h5/bridge.html").get();
        WebView web = web(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        follow(web, ORIGIN, link("upload"));
        assertTrue(waitFor(() -> dialogTexts().contains("从手机相册选择")));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 1, 1);
        Intent pick = next(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File image = File.createTempFile("pick", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(waitFor(() -> lastUrl(web).startsWith("javascript:window.onUpload('true','{\"url\":\"" + server.baseUrl() + "files")));
    }
}
