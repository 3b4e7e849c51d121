/*
 * Hosts the workbench's fragment stack: it loads WorkBenchMainFragment as the root on a fresh
 * start and layers pages above it with start and pop. onCreate registers the activity on EventBus,
 * starts the push SDK and binds the stored account id as the push alias. It then schedules a
 * version check and, on a fresh start only, handling of the launch intent's push payload, each 500
 * ms later on the shared handler. A push that passes handlePushIntent either opens
 * DailyDetailFragment at once or sets pendingPushDetail, which onResume replays through
 * openPendingPushDetail. onDestroy unregisters from EventBus, cancels the version request and
 * drops every queued handler callback.
 */
package com.zallaro.group.ui.workbench.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.event.CompetenceEvent;
import com.zallaro.group.event.LogoutEvent;
import com.zallaro.group.model.home.GetuiMsg;
import com.zallaro.group.model.home.VersionUpdate;
import com.zallaro.group.model.workbench.GroupCharacter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ObserveOnTransformer;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.receiver.GeTuiIntentService;
import com.zallaro.group.receiver.GeTuiPushService;
import com.zallaro.group.ui.attend.fragment.DailyDetailFragment;
import com.zallaro.group.ui.home.activity.WebViewActivity;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.workbench.fragment.WorkBenchMainFragment;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.StatusBarUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Subscription;
import rx.functions.Action1;

public class WorkBenchMainActivity extends SupportActivity {

    /**
     * Time in ms of the press that showed the exit toast. The starting value of 0 makes the first
     * press always show the toast rather than exit.
     */
    long lastBackPressTime = 0;
    private Handler handler;
    private Subscription versionSubscription;

    /**
     * Last push payload read from an intent. It is kept in a field because the posted runnable and
     * openPendingPushDetail read its body later.
     */
    private GetuiMsg pushMsg;
    /**
     * Set when a daily-report push arrives while the top page is not resumed. onResume clears it and opens
     * the detail then.
     */
    private boolean pendingPushDetail;

    /**
     * 处理个推通知的Intent
     */
    private void handlePushIntent(Intent intent) {
        if (intent == null) return;
        pushMsg = intent.getParcelableExtra("push_msg");
        if (pushMsg == null) return;
        try {
            String accountId = PrefUtil.getString(this, "com.key.account.id");
            // The push is dropped unless it targets the account id stored on this device, the app
            // is logged in, the header's e value is SYS_JUMP and a body is present.
            if (TextUtils.isEmpty(accountId) || !accountId.equals(pushMsg.getH().getUid())) return;
            if (!MyApp.getInstance().isLogin()) return;
            if (!"SYS_JUMP".equals(pushMsg.getH().getE())) return;
            if (pushMsg.getB() == null) return;
            // type=100 打开日报详情
            if (pushMsg.getB().getType() == 100 && !TextUtils.isEmpty(pushMsg.getB().getBizInfo())) {
                // Only opens at once while the top page is resumed. Otherwise the request is kept in
                // pendingPushDetail and replayed from onResume.
                if (getTopFragment() != null && getTopFragment().isResumed()) {
                    // Posting runs the fragment transaction in a later main-thread message instead
                    // of inside the calling callback.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            start(DailyDetailFragment.newInstance(pushMsg.getB().getBizInfo()));
                        }
                    });
                } else {
                    pendingPushDetail = true;
                }
            }
        } catch (Exception e) {
            // Exceptions from the chained getters are caught here, for example a null header from
            // getH, and the push is then ignored.
            e.printStackTrace();
        }
    }

    /**
     * 打开等待中的推送详情
     */
    private void openPendingPushDetail() {
        // The account check runs again at resume time, so a pending detail is dropped if the
        // stored account id no longer matches the push's uid.
        String accountId = PrefUtil.getString(this, "com.key.account.id");
        if (TextUtils.isEmpty(accountId) || !accountId.equals(pushMsg.getH().getUid())) return;
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                start(DailyDetailFragment.newInstance(pushMsg.getB().getBizInfo()));
            }
        });
    }

    /**
     * Created lazily with the current thread's looper. Every caller here runs on the main thread,
     * so all posts land there.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * 双击退出函数
     */
    @Override
    public void onBackPressedSupport() {
        // When the back stack count is above 1, the press pops only while the top page is resumed
        // and is ignored otherwise. At 1 or less, the double-press exit applies.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getTopFragment() != null && getTopFragment().isResumed()) {
                pop();
            }
        } else {
            exitOnDoubleBack();
        }
    }

    private void exitOnDoubleBack() {
        // Example: with the last press at 9000 ms, a press at 10000 ms is 1000 ms later and
        // finishes. A press at 12500 ms is 3500 ms later, so the toast shows again and the window
        // restarts from that press.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtil.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The toast is cancelled before finishing so the prompt does not linger after the
            // activity closes.
            ToastUtil.cancel();
            finish();
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The subscription is kept so onDestroy can cancel a request still in flight.
                versionSubscription = ApiClient.getInstance().checkVersion("3")
                        .compose(ObserveOnTransformer.create())
                        .compose(SchedulerTransformer.create())
                        .lift(new ResponseOperator<VersionUpdate>())
                        .subscribe(new Action1<VersionUpdate>() {
                            @Override
                            public void call(VersionUpdate versionUpdate) {
                                // The update dialog shows only when both version and download URL
                                // are present and the server version, parsed as an int, exceeds
                                // this build's version code. For example, server 42 against local
                                // 41 shows it, while 41 against 41 does not.
                                if (versionUpdate.getVersion() != null && versionUpdate.getDownloadUrl() != null
                                        && Integer.parseInt(versionUpdate.getVersion()) > UpdateUtil.getVersionCode(WorkBenchMainActivity.this)) {
                                    UpdateUtil.showUpdateDialog(WorkBenchMainActivity.this, versionUpdate.getVerName(), versionUpdate.getRemark(), versionUpdate.getDownloadUrl());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }, 500);
    }

    /**
     * 清除登录信息并跳转登录页
     */
    private void logout() {
        // Clears the in-memory token as well as the stored token and group id, then replaces this
        // activity with LoginActivity.
        MyApp.setToken("");
        PrefUtil.remove(this, "com.key.token");
        PrefUtil.remove(this, "group_id");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 是否需要隐藏键盘
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding. Any other view, or no focus, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The checks are strict, so a touch exactly on an edge counts as outside. For example,
            // left 100 and width 200 give right 300, and a touch at x=300 hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 点击空白处触发隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested for hiding, and it still goes through the normal dispatch
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // For every other action the window's views get the event first, and onTouchEvent runs
        // only when none of them consumes it.
        return onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.top_color));
        // Registration here is paired with unregister in onDestroy. While registered, the two
        // onEventMainThread methods receive events.
        EventBus.getDefault().register(this);

        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        // 用账号id绑定推送别名
        String accountId = PrefUtil.getString(this, "com.key.account.id");
        if (!TextUtils.isEmpty(accountId)) {
            PushManager.getInstance().bindAlias(this, accountId);
            Logger.d("accountId=====>" + accountId);
        }

        // May be null when the launching intent carries no list. It is passed unchanged to the
        // root fragment.
        ArrayList<GroupCharacter> groupCharacters = getIntent().getParcelableArrayListExtra("GroupCharacter");

        // Guarded by savedInstanceState so a recreated activity does not load a second root.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, WorkBenchMainFragment.newInstance(groupCharacters));
        }

        String splashUrl = getIntent().getStringExtra("splashUrl");
        // The splash page opens in WebViewActivity on top of this activity, only on a fresh start
        // and only for a non-empty URL.
        if (savedInstanceState == null && splashUrl != null && !splashUrl.isEmpty()) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("web_url", splashUrl));
        }

        // 检查版本更新
        checkVersionUpdate();

        // 延迟500ms处理个推推送通知
        if (savedInstanceState == null) {
            // Skipped on recreation so the launch intent's push is not handled a second time.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handlePushIntent(getIntent());
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (versionSubscription != null) {
            versionSubscription.unsubscribe();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // version check and push handling.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 是否有权限
     */
    public void onEventMainThread(CompetenceEvent event) {
        if (!event.hasCompetence()) {
            // A dialog is shown only when the event reports no competence. Events that grant
            // competence are ignored.
            ConfirmDialog.show(this, getString(R.string.no_competence), null);
        }
    }

    /**
     * 强制退出
     */
    public void onEventMainThread(LogoutEvent event) {
        if (!event.isLoggedIn()) {
            // Any LogoutEvent that reports not logged in forces the logout path.
            logout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Pushes that arrive while this activity already exists come here. getIntent is not
        // replaced, so only the passed intent is read.
        super.onNewIntent(intent);
        // 收到新的推送通知
        handlePushIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 打开待处理的推送详情
        if (pendingPushDetail) {
            // The flag is cleared before opening, so a later resume does not open the same detail
            // again.
            pendingPushDetail = false;
            openPendingPushDetail();
        }
    }
}
