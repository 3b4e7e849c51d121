/*
 * Hosts MainFragment as its root screen and acts as the MinePresenter's view, handling push setup,
 * login-driven alias binding, tips loading, version-update prompts and routing of push payloads.
 * initViews injects the presenter through a Dagger component built on the app component. initData
 * registers for EventBus, loads tips, and after 500 ms starts the GeTui push SDK and handles any
 * push_msg extra on the launching intent. onDestroy unregisters from EventBus and drops pending
 * handler work, so the delayed task cannot run after the activity is destroyed.
 */
package com.zallaro.group.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.module.ActivityModule;
import com.zallaro.base.ui.AppPresenterActivity;
import com.zallaro.base.utils.GsonUtils;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.di.ActivityComponent;
import com.zallaro.group.di.DaggerActivityComponent;
import com.zallaro.group.been.main.GetuiBody;
import com.zallaro.group.been.main.GetuiMsg;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.model.Blank;
import com.zallaro.group.model.FlagLabel;
import com.zallaro.group.model.IntValue;
import com.zallaro.group.receiver.GeTuiIntentService;
import com.zallaro.group.receiver.GeTuiPushService;
import com.zallaro.group.ui.home.contract.MineContract;
import com.zallaro.group.ui.home.fragment.MainFragment;
import com.zallaro.group.ui.home.presenter.MinePresenter;
import com.zallaro.group.ui.personal.activity.MessageListActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;
import com.zallaro.group.util.AppUpdater;
import com.zallaro.group.util.PrefsUtils;
import com.zallaro.group.util.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppPresenterActivity<MinePresenter> implements MineContract.View{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The presenter is used in initData and the delayed task, so injection has to happen
        // before them.
        createComponent().inject(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().initialize(MyApp.getInstance(), GeTuiPushService.class);
                PushManager.getInstance().registerPushIntentService(MyApp.getInstance(), GeTuiIntentService.class);
                // Alias is null here, so a logged-in user only triggers loadTips and nothing is
                // bound or unbound.
                updatePushAlias(UserSession.getInstance().isLoggedIn(),null);
                handlePushIntent(getIntent());
                // Removing the extra stops a later read of getIntent from handling the same push
                // again.
                getIntent().removeExtra("push_msg");
                presenter.checkVersion(3);
                PrefsUtils.remove("isNeedDownloadAgain");
            }
        },500);
        presenter.loadTips();

    }

    private Handler handler;
    /**
     * Created lazily on the calling thread, here the main thread, so posted runnables run on the
     * UI thread.
     */
    private Handler getHandler(){
        if(handler==null)
            handler=new Handler();
        return handler;
    }

    /**
     * Sticky, so the most recent FlagLabel posted before registration is delivered as soon as
     * register runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onLoginStatusEvent(FlagLabel flagLabel){
        updatePushAlias(flagLabel.isFlag(),flagLabel.getLabel());
    }
    /**
     * Logged in with an alias: load tips and bind it. Logged in without one: load tips only.
     * Logged out with an alias: unbind it. Logged out with none: nothing happens.
     */
    private void updatePushAlias(boolean isRegist,String alias){
        if(isRegist){
            presenter.loadTips();
            if(!TextUtils.isEmpty(alias)){
                PushManager.getInstance().bindAlias(this,alias);
            }
        }else {
            if(!TextUtils.isEmpty(alias)){
                PushManager.getInstance().unBindAlias(this, alias, true);
            }
        }
    }
    @Override
    public void showMineTips(MineTipsModel tips) {
        UserSession.getInstance().setMineTips(tips);
    }
    @Override
    public void onLogout() {
        EventBus.getDefault().post(new Blank());
    }
    @Override
    public void showVersionUpdate(VersionUpdate versionUpdate) {
        AppUpdater.from(this)
                .enableIgnoreLastCancel()
                .setUpdate(versionUpdate)
                .check();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a push carried by an intent delivered to an instance that already exists.
        handlePushIntent(intent);
        super.onNewIntent(intent);
    }
    private void handlePushIntent(Intent intent) {
        if(intent!=null) {
            String msg = intent.getStringExtra("push_msg");
            // Skips a missing, empty or "{}" payload; only a message whose body is present reaches
            // handlePushAction.
            if(!TextUtils.isEmpty(msg)&&!msg.equals("{}")){
                GetuiMsg getuiMsg= GsonUtils.fromJson(msg, GetuiMsg.class);
                GetuiBody body = getuiMsg.getB();
                if(body!=null){
                    handlePushAction(body.getType(),body.getBizInfo());
                }
            }
        }
    }
    /**
     * Static so other activities can route the same actions. Action 1 opens the web view only for
     * a non-empty URL; 20 and 21 post IntValue 1 and 3; 22 opens the message list for a logged-in
     * user and otherwise posts IntValue 4; any other action is ignored.
     */
    public static void dispatchPushAction(Activity activity,int action, String actionValue){
        switch (action) {
            case 1:
                if(!TextUtils.isEmpty(actionValue)){
                    activity.startActivity(new Intent(activity,WebViewActivity.class).putExtra("EXTRA_URL",actionValue));
                }
                break;
            case 20:
                EventBus.getDefault().post(new IntValue(1));
                break;
            case 21:
                EventBus.getDefault().post(new IntValue(3));
                break;
            case 22:
                if(UserSession.getInstance().isLoggedIn()){
                    activity.startActivity(new Intent(activity,MessageListActivity.class));
                }else {
                    EventBus.getDefault().post(new IntValue(4));
                }
                break;
            default:
                break;
        }
    }
    public void handlePushAction(int action, String actionValue){
        dispatchPushAction(this,action,actionValue);
    }
    protected ActivityComponent createComponent() {
        return DaggerActivityComponent.builder().appComponent(BaseApplication.getInstance().getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }
}
