/*
 * Signs in, opens the institution screen on its certified page, and replaces the logo through the
 * camera choice. No camera runs: the test writes a generated PNG to the file the capture intent
 * points at, then returns RESULT_OK so the page uploads it. Success is judged on the server. Group
 * 1's logo object must have changed, and its key must serve a file with HTTP 200.
 */
package com.zallaro.group.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.fragment.GroupCertFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certified institution changes its logo. (Applying and resubmitting can't run: the apply form
 * can't open, README.)
 */
public class InstitutionTest extends PersonalTestCase {

    /**
     * Storage and camera permissions are granted before each test for the picture flow in pick.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void certifiedInstitutionChangesItsLogo() throws Exception {
        login();
        MyGroupActivity a = page(MyGroupActivity.class, GroupCertFragment.class);
        // The logo is kept as JSON text, so any change to the object counts as a change.
        String before = server.state().find("api", "groups", "id", 1).get("logo").toString();
        pick(a, R.id.group_logo_iv);
        // The toast only paces the test; the server record read below is what gets checked.
        await(() -> "更新成功".equals(toast()));
        JsonObject logo = server.state().find("api", "groups", "id", 1).getAsJsonObject("logo");
        assertNotEquals(before, logo.toString());
        // The uploaded file must be served by the stub server under files/ plus the logo's key.
        assertEquals(200, ((HttpURLConnection) new URL(server.baseUrl() + "files/" + logo.get("key").getAsString()).openConnection()).getResponseCode());
    }

    /**
     * Opens the screen and polls, settling on each pass, until its top fragment's child is of the
     * given class.
     */
    private <T extends MyGroupActivity> T page(Class<T> screen, Class<?> child) {
        T a = open(screen);
        await(() -> { settle(); return top(a) != null && child.isInstance(topChild(top(a))); });
        return a;
    }

    /** Taps the picture, picks the camera and hands back a fresh picture. */
    private void pick(MyGroupActivity a, int id) throws Exception {
        click(a, id);
        ListView items = ((AlertDialog) dialog()).getListView();
        // The first item of the picture dialog is the camera choice, which must start
        // ACTION_IMAGE_CAPTURE.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        // the camera writes where the page's content:// address points (its cache folder)
        Uri shot = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes into the page's image cache folder under the last path segment of the
        // output address, where a camera would have written it.
        File picture = new File(CacheDirUtils.getDiskDir(a, "/group/cache/img/"), shot.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 PNG is enough to give the upload a real image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same intent comes back with no data, because the page reads the picture from its own
        // output path.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        // The upload is over once the progress dialog is no longer showing.
        await(() -> dialog() instanceof ProgressDialog && !dialog().isShowing());
    }
}
