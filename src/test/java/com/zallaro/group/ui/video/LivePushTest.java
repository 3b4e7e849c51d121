/*
 * Drives the live push screen end to end: after login() it fetches a publish model for id 2,
 * grants the camera, audio, storage and phone-state permissions, and starts PushVideoActivity with
 * that model as the "data" extra. Each push click goes through a confirmation dialog, found as the
 * latest dialog. Time is moved forward only by idling Robolectric's main looper, so the countdown
 * and the elapsed clock advance only by the durations the test passes. The close dialog's code
 * field is then checked with a wrong value and with 8888.
 */
package com.zallaro.group.ui.video;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.R;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.video.activity.PushVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live push screen: camera preview, the mobile-data warning, a 5-second countdown while the push runs to
 * the publish URL, the elapsed time (held while stopped), and closing during a push only after typing 8888.
 */
public class LivePushTest extends HomeTestCase {

    @Test
    public void pushesWithCountdownAndClosesOnlyAfter8888() throws Exception {
        login();
        // toBlocking().first() waits for the first emission of the request, and its b field holds
        // the LiveVideoModel handed to the screen.
        LiveVideoModel live = RetrofitClient.getServiceDeprecated(ApiService.class).getLivePublishUrl(2).toBlocking().first().b;
        // The permissions are granted before the activity is built, so they are already held when
        // setup() runs the activity's lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushVideoActivity.class).putExtra("data", live);
        // setup() takes the activity through create, start and resume, so the preview view's
        // visibility can be checked right away.
        Activity activity = Robolectric.buildActivity(PushVideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_txcvv).getVisibility());

        // Not on Wi-Fi: the push starts only after the warning is confirmed.
        activity.findViewById(R.id.push_btn).performClick();
        // The first push click brings up the mobile-data warning instead of starting the push.
        assertTrue(dialogTexts().contains("当前非Wi-Fi网络，继续可能会产生流量"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive click, so the countdown shows its first
        // value, 5.
        shadowOf(getMainLooper()).idle();
        TextView countDown = (TextView) activity.findViewById(R.id.count_down_tv);
        assertEquals("5", countDown.getText().toString());
        // While the push runs, the push button is in its selected state.
        assertTrue(activity.findViewById(R.id.push_btn).isSelected());

        // 5500 ms covers five one-second ticks, so the countdown hides. The elapsed clock reads
        // 00:05, not 00:06, because 5.5 s is under 6 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.click_tv)).getText().toString());

        // Stopping holds the elapsed time; pushing again goes on from there.
        activity.findViewById(R.id.push_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three idle seconds after stopping leave the clock at 00:05.
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.click_tv)).getText().toString());
        // Pushing again brings up the warning dialog once more, and the push resumes only after
        // its positive button is clicked.
        activity.findViewById(R.id.push_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 2500 ms after resuming adds two whole seconds to the held 5, so the clock reads 00:07
        // rather than starting over at 00:00.
        assertEquals("00:07", ((TextView) activity.findViewById(R.id.click_tv)).getText().toString());

        // Closing while pushing asks for 8888; anything else keeps the live on.
        activity.findViewById(R.id.close_btn).performClick();
        // The close click during a push opens a dialog, and find() searches its decor view for the
        // code field.
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText code = find(confirm.getWindow().getDecorView(), EditText.class);
        // No dialog button is clicked here, so the code is checked from the typed text alone: a
        // wrong code with a second of idling leaves the activity running.
        code.setText("1234");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        code.setText("8888");
        // After 8888, 300 ms of idling is enough for the activity to finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
