/*
 * Writes a 64×48 PNG into the app's cache and hands it to the viewer in two ways. The first way is
 * a file Uri; the second is a remote URL and secret plus a local path where no file exists yet.
 * The first test waits for the decoded drawable, gives the PhotoView a size and taps it. The
 * second runs the same download case against both viewer classes and checks that the result
 * reaches the view, the image cache and the file, then that back reports RESULT_OK.
 */
package com.zallaro.group.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.hyphenate.chat.EMCloud;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zallaro.group.R;
import com.zallaro.group.chat.ui.EaseShowBigImageActivity;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.chat.cache.ImageCache;
import com.zallaro.group.widget.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message's picture in the big-image viewer: a local file is decoded and shown; a tap on it closes the viewer. A
 * received picture with no local file yet is downloaded from the IM service and shown (both copies of the viewer).
 */
public class ShowBigImageTest extends AppTestCase {

    @Test
    public void aLocalPictureIsShownAndATapOnItClosesTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EaseShowBigImageActivity.class).putExtra("uri", Uri.fromFile(file));
        // visible() attaches the window, so the PhotoView can take touch events.
        EaseShowBigImageActivity viewer = Robolectric.buildActivity(EaseShowBigImageActivity.class, intent).setup().visible().get();
        PhotoView photo = (PhotoView) viewer.findViewById(R.id.image);
        // Decoding need not finish during setup; waitUntil idles the main looper until a drawable
        // with a nonzero width is set.
        assertTrue(waitUntil(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() > 0));
        // Gives the view bounds of 640×960, so the tap at 320,480 lands at its centre and not
        // outside a zero-size view.
        photo.layout(0, 0, 640, 960);

        // Both events share one down time, and the up comes 50 ms after the down, which keeps the
        // gesture a short tap and not a long press.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 320, 480, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 320, 480, 0));
        // Moves the main looper's clock 400 ms on, so callbacks the tap posted with a delay, such
        // as a gesture detector's wait for a possible second tap, get to run before finishing is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aReceivedPictureWithNoLocalFileIsDownloadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sent = new File(app.getCacheDir(), "homework.png");
        try (FileOutputStream out = new FileOutputStream(sent)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EMMessage message = EMMessage.createImageSendMessage(sent.getPath(), true, "grp1");
        EMCloud.send("stu1", message);
        // The viewers get this body's remote URL and secret, so they must fetch the picture
        // instead of reading it from disk.
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // Both viewer classes get the same intent, so each must handle the same download.
        for (Class<? extends Activity> screen : Arrays.asList(EaseShowBigImageActivity.class,
                com.zallaro.group.ui.chat.activity.EaseShowBigImageActivity.class)) {
            // Each class gets its own directory, named after the class, so the second viewer can't
            // find the first one's file and has to download again.
            File local = new File(app.getCacheDir(), screen.getName() + "/homework.png");
            Intent intent = new Intent(app, screen).putExtra("remotepath", body.getRemoteUrl())
                    .putExtra("secret", body.getSecret()).putExtra("localUrl", local.getPath());
            Activity viewer = Robolectric.buildActivity(screen, intent).setup().get();
            PhotoView photo = (PhotoView) viewer.findViewById(R.id.image);
            // Waits for a bitmap drawable and for the latest dialog to be closed, so the download
            // and its display have both finished before anything is asserted.
            assertTrue(waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && !ShadowDialog.getLatestDialog().isShowing()));
            // The shown bitmap must equal the one ImageCache holds under the local path.
            assertEquals(ImageCache.getInstance().get(local.getPath()), ((BitmapDrawable) photo.getDrawable()).getBitmap());
            assertTrue(local.exists());
            viewer.onBackPressed();
            // Back must end the viewer with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        }
    }
}
