package com.zallaro.group.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.igexin.sdk.PushManager;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.adapter.HomeAdapter;
import com.zallaro.group.base.BaseActivity;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.widget.ChatChoiceDialog;
import com.zallaro.group.model.Announcement;
import com.zallaro.group.model.ClickEvent;
import com.zallaro.group.model.CompetenceInfo;
import com.zallaro.group.model.GroupInfo;
import com.zallaro.group.model.HomeInfo;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.receiver.UnreadEvent;
import com.zallaro.group.statistics.ui.FlowTrendActivity;
import com.zallaro.group.statistics.ui.OrderTrendActivity;
import com.zallaro.group.util.ClickUtil;
import com.zallaro.group.util.JsonUtils;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.widget.pullrefresh.PtrClassicFrameLayout;
import com.zallaro.group.widget.pullrefresh.recyclerview.ItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Home screen. The two flags below are written to the saved state, and onCreate reads them
     * back to send a recreated screen to login instead of building views.
     */
    RecyclerView recyclerView;//主图标列表
    HomeAdapter adapter;

    PtrClassicFrameLayout refreshLayout;

    ProgressDialog progressDialog;
    boolean pending = false;
    /**
     * When set, onResume skips the unread refresh. onSaveInstanceState also persists it as
     * "isConflict".
     */
    public boolean conflict = false;
    /**
     * Persisted as "account_removed". On recreation this is checked before the conflict flag.
     */
    private boolean accountRemoved = false;

    String groupId;//机构id
    HashMap<String, String> competenceMap;
    ChatChoiceDialog chatChoiceDialog;

    private ContactListener contactListener;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Starts at 0, so the first back press only records the time and never finishes.
     */
    private long lastBackPressTime = 0;
    boolean loggingIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // account_removed wins when both flags are saved; only that path also logs out of chat.
        // Neither path sets content or registers listeners.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            //被删除，跳转到登录页面
            ChatHelper.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            //被挤下线
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            setContentView(R.layout.activity_home_layout);
            // Registering the same subscriber twice makes EventBus throw, so check first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initViews();
            initContactListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EMClient.getInstance().contactManager().removeContactListener(contactListener);
    }

    /**
     * Delivered on the posting thread. Values of 0 or less are ignored. The value is split at the
     * thousands: 2005 passes 2 and 5 to the adapter.
     */
    public void onEvent(UnreadEvent unreadEvent) {
        if (unreadEvent.getValue() > 0) {
            Logger.d(unreadEvent.getValue() + "");
            // 事件值按千位拆成两部分交给适配器
            adapter.updateBadge(unreadEvent.getValue() / 1000, unreadEvent.getValue() % 1000);
        }
    }

    /**
     * Delivered on the main thread. Positions 1–10 open screens and 20 closes this one. Any other
     * position does nothing.
     */
    public void onEventMainThread(ClickEvent clickEvent) {
        switch (clickEvent.getPosition()) {
            case 1:
                //数据趋势
                startActivity(new Intent(this, FlowTrendActivity.class));
                break;

            case 2:
                // The choice dialog is created once and reused on later taps.
                if (!ChatHelper.getInstance().isLoggedIn()) {
                    if (chatChoiceDialog == null) {
                        chatChoiceDialog = new ChatChoiceDialog(this, new ChatDialogCallback(this));
                    }
                    chatChoiceDialog.show();
                } else {
                    startActivity(new Intent(this, MainChatActivity.class));
                }
                break;

            case 3:
                // Positions 3, 4 and 9 pass (0, position) to the badge update before opening their
                // screen.
                adapter.updateBadge(0, 3);
                startActivity(new Intent(this, OrderListActivity.class));
                break;

            case 4:
                adapter.updateBadge(0, 4);
                //评价
                startActivity(new Intent(this, CommentListActivity.class));
                break;

            case 5:
                //交易趋势
                startActivity(new Intent(this, OrderTrendActivity.class));
                break;

            case 6:
                //课程管理
                startActivity(new Intent(this, CourseListActivity.class));
                break;

            case 7:
                //钱包
                startActivity(new Intent(this, WalletActivity.class));
                break;

            case 8:
                //学员管理
                startActivity(new Intent(this, StudentManagementActivity.class));
                break;

            case 9:
                adapter.updateBadge(0, 9);
                //关注信息
                startActivity(new Intent(this, StudentFavListActivity.class));
                break;

            case 10:
                //推荐码管理
                startActivity(new Intent(this, ReferralCodeListActivity.class));
                break;
            case 20:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两秒内再次按返回键才退出
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {

                lastBackPressTime = System.currentTimeMillis();

            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener added and the stack push made here are undone in onStop.
        if (!conflict && !accountRemoved) {
            refreshUnreadCount();
        }
        ChatHelper.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads.
        outState.putBoolean("isConflict", conflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ChatHelper.getInstance().popActivity(this);
        super.onStop();
    }

    private void initViews() {
        // Must run before HomeAdapter is built below, because the adapter receives competenceMap.
        loadCompetences();//1.加载获取权限列表
        recyclerView = (RecyclerView) findViewById(R.id.mainview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.content_frame);
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_setting);
        TextView rightButton = (TextView) findViewById(R.id.rightButton);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);//2.绘制view
        recyclerView.addItemDecoration(new ItemDecoration.Divider(this));
        refreshLayout.setPtrHandler(new HomePtrHandler(this));
        adapter = new HomeAdapter(HomeActivity.this, competenceMap, null, null);
        recyclerView.setAdapter(adapter);
        // The first load runs 150 ms after setup, not inline.
        refreshLayout.postDelayed(new InitDelayRunnable(this), 150);
    }

    private void initContactListener() {
        contactListener = new ContactListener(this);
        EMClient.getInstance().contactManager().setContactListener(contactListener);
        registerLocalReceiver();
    }

    private void registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_contact_changed");
        filter.addAction("action_group_changed");
        receiver = new ContactChangeReceiver(this);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    private void unregisterLocalReceiver() {
        localBroadcastManager.unregisterReceiver(receiver);
    }


    /**
     * Reuses the same map instance, clearing and refilling it from the stored person info JSON.
     * For duplicate ids the first name wins.
     */
    public HashMap<String, String> loadCompetences() {//获取权限列表
        if (null == competenceMap)
            competenceMap = new HashMap<String, String>();
        competenceMap.clear();
        GroupInfo groupInfo = JsonUtils.fromJson(PrefUtils.getString(HomeActivity.this, "com.key.personInfo"), GroupInfo.class);
        for (CompetenceInfo competence : groupInfo.getPrivs()) {
            if (!competenceMap.containsKey(competence.getId())) {
                competenceMap.put(competence.getId(), competence.getName());
            }
        }
        return competenceMap;
    }

    final void refreshView() {
        runOnUiThread(new RefreshRunnable(this));
    }

    public void showHomeData(HomeInfo homeInfo, ArrayList<Announcement> list) {
        runOnUiThread(new ShowHomeInfoRunnable(this, homeInfo, list));
    }

    public void stopRefresh() {
        refreshLayout.postDelayed(new StopRefreshRunnable(this), 100);
    }

    /**
     * Can be called off the UI thread, since the view update is posted. The count is stored on the
     * app as an absolute value.
     */
    public int refreshUnreadCount() {
        //显示未读数
        int count = Math.abs(getUnreadMessageCount());
        Logger.e("======count========" + count);
        MyApp.getInstance().setCount(count);
        runOnUiThread(new UnreadCountRunnable(this, count));
        return count;
    }

    EMMessageListener messageListener = new HomeMessageListener(this);

    /**
     * get unread message count
     */
    public int getUnreadMessageCount() {
        int unreadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        int sysCount = 0;
        //不统计聊天室消息
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                sysCount += conversation.getUnreadMsgCount();
            }
        }
        return unreadCount - sysCount;
    }


    /**
     * loading home basic info
     */
    final void loadHomeBasic() {
        ApiRequest request = new ApiRequest();
        request.setCallBack(new BasicInfoCallback(this));
        request.send(this, 5, 0, "/home/app/basic", null, "HomeActivity");
    }

    final void checkUpgrade() {
        ApiRequest request = new ApiRequest();
        request.setCallBack(new UpgradeCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("appType", "3");
        request.send(this, 11, 0, "/appinfo/upgrade/get", params, "/appinfo/upgrade/get", 1);
    }

    final void initPush() {
        PushManager.getInstance().initialize(this.getApplicationContext());
        // Binds the alias to the current groupId, so groupId must already be set.
        PushManager.getInstance().bindAlias(this, groupId);
        Logger.bindClientId(groupId, PushManager.getInstance().getClientid(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_setting) {
            if (!ClickUtil.isFastDoubleClick()) {
                startActivity(new Intent(this, SettingActivity.class));
            }
        } else if (view.getId() == R.id.rightButton) {
            if (!ClickUtil.isFastDoubleClick()) {
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, SwitchGroupActivity.class).putExtra("groupId", groupId), 10);
            }
        }
    }

    final void loadUserInfo(String stuIds) {
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("ids", stuIds);
        request.setCallBack(new UserInfoCallback(this));
        request.send(this, 11, 0, "/im/users/info", params, "stuId");
    }

    final void loadNotices(HomeInfo info) {
        ApiRequest request = new ApiRequest();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", 1 + "");
        // Asks for only the first page, of three notices; the info is handed on to the callback.
        params.put("pageSize", 3 + "");
        request.setCallBack(new NoticeListCallback(this, info));
        request.send(this, 4, 0, "/notice/list", params, "/notice/list");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the group switch triggers a reload, 150 ms later.
        if (resultCode == RESULT_OK && requestCode == 10) {
            refreshLayout.postDelayed(new ResultRefreshRunnable(this), 150);
        }
    }


    /**
     * The dialog is created once and reused. loggingIn is set before it shows, and the cancel
     * listener covers back-key cancellation, since outside touches can't cancel.
     */
    final void loginIm(String user, String pwd) {
        Logger.e(user);
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        loggingIn = true;
        progressDialog.setOnCancelListener(new LoginCancelListener(HomeActivity.this));
        progressDialog.setMessage(getString(R.string.is_contact_chatting));
        progressDialog.show();
        EMClient.getInstance().login(user, pwd, new EmLoginCallback(this, pwd));

    }

}
