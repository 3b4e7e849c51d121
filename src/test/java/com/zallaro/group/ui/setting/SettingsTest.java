/*
 * Drives the settings pages through the real sign-in and workbench: each test signs in as MANAGER
 * with password abc123, reaches SettingFragment through the group list and the group page's left
 * title button, then clicks settings rows by their visible text. Results are checked through the
 * latest toast, the activity started after the workbench finishes, the saved token in PrefUtil and
 * the server's stored JSON. Every read of server.state() holds that object's monitor. The order of
 * steps inside each test matters, because later steps start from whatever page the earlier ones
 * left on top.
 */
package com.zallaro.group.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.setting.fragment.AboutFragment;
import com.zallaro.group.ui.setting.fragment.FeedbackFragment;
import com.zallaro.group.ui.setting.fragment.FeedbackListFragment;
import com.zallaro.group.ui.setting.fragment.ResetPasswordFragment;
import com.zallaro.group.ui.setting.fragment.SettingFragment;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;
import com.zallaro.group.util.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: feedback, update check, password change (which signs out), cache, about, sign out. */
public class SettingsTest extends SchoolTestCase {

    /**
     * Each waitForTop waits for the page and its view, then idles two seconds, so the next click
     * finds a laid-out list. The first row is matched by the seeded group name.
     */
    private SettingFragment openSettings(WorkBenchMainActivity activity) {
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        click(waitForTop(activity, SuperGroupManagerFragment.class), R.id.left_text);
        return waitForTop(activity, SettingFragment.class);
    }

    @Test
    public void feedbackIsSentAndAPasswordChangeSignsOut() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        // This list reference is only used until the feedback page is opened; after coming back,
        // the list is looked up again from the page on top.
        RecyclerView rows = openSettings(activity).getView().findViewById(R.id.setting_rv);

        clickRow(rows, "检查更新", 0);
        // toast() joins the text of every TextView in the app's own toast view, so the whole toast
        // text has to equal the expected message.
        waitUntil(() -> "暂无新版本".equals(toast()));

        clickRow(rows, "意见反馈", 0);
        FeedbackFragment feedback = waitForTop(activity, FeedbackFragment.class);
        type(feedback.getView().findViewById(R.id.opinion), "希望增加学员导出功能");
        click(feedback, R.id.confirm);
        waitUntil(() -> "感谢您的反馈".equals(toast()));
        // The new feedback is expected at index 0 of the stored feedbacks list.
        synchronized (server.state()) {
            assertEquals("希望增加学员导出功能", server.state().list("school", "feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        }

        clickRow((RecyclerView) waitForTop(activity, SettingFragment.class).getView().findViewById(R.id.setting_rv), "修改密码", 0);
        ResetPasswordFragment reset = waitForTop(activity, ResetPasswordFragment.class);
        // abc000 is not the abc123 that openWorkbench signed in with, so the change is rejected
        // and the reset page stays open for the second try.
        type(reset.getView().findViewById(R.id.cur_pwd_edt), "abc000");
        type(reset.getView().findViewById(R.id.new_pwd_edt), "xyz789");
        click(reset, R.id.confirm);
        waitUntil(() -> "当前密码不正确".equals(toast()));

        // Only the current password is typed again; xyz789 is still in the new-password field from
        // the failed attempt.
        type(reset.getView().findViewById(R.id.cur_pwd_edt), "abc123");
        click(reset, R.id.confirm);
        // A successful change finishes the workbench and starts LoginActivity, which is checked
        // together with the emptied token and the stored new password.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefUtil.getString(RuntimeEnvironment.application, "com.key.token").isEmpty());
        synchronized (server.state()) {
            JsonObject account = server.state().find("school", "accounts", "account", MANAGER);
            assertEquals("xyz789", account.get("password").getAsString());
        }
    }

    /**
     * Walks from feedback to the featured list, then uses two back presses (featured list, then
     * feedback form) to return to the settings page.
     */
    @Test
    public void featuredFeedbackCacheAboutAndSignOut() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        clickRow((RecyclerView) openSettings(activity).getView().findViewById(R.id.setting_rv), "意见反馈", 0);
        click(waitForTop(activity, FeedbackFragment.class), R.id.to_feedback_list);
        RecyclerView featured = waitForTop(activity, FeedbackListFragment.class).getView().findViewById(R.id.referral_rcv);
        waitUntil(() -> shows(featured, "希望能在工作台直接查看今日订单。"));
        activity.onBackPressed();
        activity.onBackPressed();

        // Clearing the cache asks for confirmation in an AlertDialog; the toast is asserted right
        // after idle(), without waiting.
        clickRow((RecyclerView) waitForTop(activity, SettingFragment.class).getView().findViewById(R.id.setting_rv), "清除缓存", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("缓存已清除", toast());

        // top(activity) is used without waiting because confirming the dialog did not change the
        // page on top.
        clickRow((RecyclerView) top(activity).getView().findViewById(R.id.setting_rv), "关于我们", 0);
        waitForTop(activity, AboutFragment.class);
        activity.onBackPressed();

        // Signing out finishes the workbench during the click's idle(), so the finish, the
        // LoginActivity intent and the empty token are asserted without waiting.
        clickRow((RecyclerView) waitForTop(activity, SettingFragment.class).getView().findViewById(R.id.setting_rv), "退出登录", 0);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefUtil.getString(RuntimeEnvironment.application, "com.key.token").isEmpty());
    }
}
