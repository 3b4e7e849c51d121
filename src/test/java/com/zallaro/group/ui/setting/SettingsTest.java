package com.zallaro.group.ui.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zallaro.group.R;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.setting.fragment.FeedbackFragment;
import com.zallaro.group.ui.setting.fragment.ResetPasswordFragment;
import com.zallaro.group.ui.setting.fragment.SettingFragment;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;
import com.zallaro.group.util.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: settings: feedback, update check, password change (which signs out). */
public class SettingsTest extends SchoolTestCase {

    @Test
    public void feedbackIsSentAndAPasswordChangeSignsOut() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        click(waitForTop(activity, SuperGroupManagerFragment.class), R.id.left_text);
        SettingFragment settings = waitForTop(activity, SettingFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.setting_rv);

        clickRow(rows, "检查更新", 0);
        waitUntil(() -> "暂无新版本".equals(toast()));

        clickRow(rows, "意见反馈", 0);
        FeedbackFragment feedback = waitForTop(activity, FeedbackFragment.class);
        type(feedback.getView().findViewById(R.id.opinion), "希望增加学员导出功能");
        click(feedback, R.id.confirm);
        waitUntil(() -> "感谢您的反馈".equals(toast()));
        synchronized (server.state()) {
            assertEquals("希望增加学员导出功能", server.state().list("school", "feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        }

        clickRow((RecyclerView) waitForTop(activity, SettingFragment.class).getView().findViewById(R.id.setting_rv), "修改密码", 0);
        ResetPasswordFragment reset = waitForTop(activity, ResetPasswordFragment.class);
        type(reset.getView().findViewById(R.id.cur_pwd_edt), "abc000");
        type(reset.getView().findViewById(R.id.new_pwd_edt), "xyz789");
        click(reset, R.id.confirm);
        waitUntil(() -> "当前密码不正确".equals(toast()));

        type(reset.getView().findViewById(R.id.cur_pwd_edt), "abc123");
        click(reset, R.id.confirm);
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefUtil.getString(RuntimeEnvironment.application, "com.key.token").isEmpty());
        synchronized (server.state()) {
            JsonObject account = server.state().find("school", "accounts", "account", MANAGER);
            assertEquals("xyz789", account.get("password").getAsString());
        }
    }
}
