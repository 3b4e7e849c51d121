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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.ui.personal.fragment.ApplyGroupFragment;
import com.zallaro.group.ui.personal.fragment.GroupAuditFragment;
import com.zallaro.group.ui.personal.fragment.GroupCertFragment;
import com.zallaro.group.widget.ViewProcess;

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

/** Issue 5, job 3: applying for certification with photos, resubmitting after a rejection, changing the logo. */
public class InstitutionTest extends PersonalTestCase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void applyInThreeStepsThenResubmitAfterRejection() throws Exception {
        signIn("13800000002");
        MyGroupActivity a = page(MyGroupActivity.class, ApplyGroupFragment.class);
        type(a, R.id.content_edit, "晨曦美术工作室");
        pick(a, R.id.simple_iv, 1);
        next(a, 2);
        assertEquals("请输入法人名称", ((TextView) find(a, R.id.content_edit)).getHint().toString());
        type(a, R.id.content_edit, "周晨");
        pick(a, R.id.simple_iv, 1);
        next(a, 3);
        pick(a, R.id.simple_iv, 1);
        next(a, 0);
        await(() -> { settle(); return topChild(top(a)) instanceof GroupAuditFragment && "资料提交完毕".equals(text(a, R.id.remark_title_tv)); });
        JsonObject g = server.state().find("api", "groups", "name", "晨曦美术工作室");
        assertEquals(1, g.get("auditStatus").getAsInt());
        assertEquals("周晨", g.get("legalPerson").getAsString());
        a.finish();

        g.addProperty("auditStatus", 3);
        g.addProperty("auditRemark", "营业执照不清晰");
        MyGroupActivity b = page(MyGroupActivity.class, GroupAuditFragment.class);
        await(() -> "营业执照不清晰".equals(text(b, R.id.remark_content_tv)));
        click(b, R.id.sure_tv);
        await(() -> { settle(); return topChild(top(b)) instanceof ApplyGroupFragment && "晨曦美术工作室".equals(text(b, R.id.content_edit)); });
        String license = g.get("bizLicense").toString();
        pick(b, R.id.simple_iv, 1);
        next(b, 2);
        assertEquals("周晨", text(b, R.id.content_edit));
        next(b, 3);
        next(b, 0);
        await(() -> { settle(); return topChild(top(b)) instanceof GroupAuditFragment && g.get("auditStatus").getAsInt() == 1; });
        assertNotEquals(license, g.get("bizLicense").toString());
    }

    @Test
    public void certifiedInstitutionChangesItsLogo() throws Exception {
        login();
        MyGroupActivity a = page(MyGroupActivity.class, GroupCertFragment.class);
        String before = server.state().find("api", "groups", "id", 1).get("logo").toString();
        pick(a, R.id.group_logo_iv, 0);
        await(() -> "更新成功".equals(toast()));
        JsonObject logo = server.state().find("api", "groups", "id", 1).getAsJsonObject("logo");
        assertNotEquals(before, logo.toString());
        assertEquals(200, ((HttpURLConnection) new URL(server.baseUrl() + "files/" + logo.get("key").getAsString()).openConnection()).getResponseCode());
    }

    private <T extends MyGroupActivity> T page(Class<T> screen, Class<?> child) {
        T a = open(screen);
        await(() -> { settle(); return top(a) != null && child.isInstance(topChild(top(a))); });
        return a;
    }

    /** Taps the picture, picks the camera (0) or the album (1) and hands back a fresh picture. */
    private void pick(MyGroupActivity a, int id, int source) throws Exception {
        click(a, id);
        ListView items = ((AlertDialog) dialog()).getListView();
        items.performItemClick(items.getAdapter().getView(source, null, items), source, source);
        idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, intent.getAction());
        // the camera writes where the page's content:// address points (its cache folder), the album hands back a file
        Uri shot = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = source == 0 ? new File(CacheDirUtils.getDiskDir(a, "/group/cache/img/"), shot.getLastPathSegment())
                : File.createTempFile("pic", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, source == 0 ? null : new Intent().setData(Uri.fromFile(picture)));
        await(() -> dialog() instanceof ProgressDialog && !dialog().isShowing());
    }

    /** Taps "next" and waits for the step (0: until the form is sent). */
    private void next(MyGroupActivity a, int step) {
        click(a, R.id.next_btn);
        await(() -> { settle(); return step == 0 ? !(topChild(top(a)) instanceof ApplyGroupFragment)
                : ((ViewProcess) find(a, R.id.view_process)).getmProcess() == step; });
    }
}
