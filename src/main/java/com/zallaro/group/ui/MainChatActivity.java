/*
 * Shows the chat screen, with a message list and a contact list behind tabs. In onCreate the
 * activity registers with EventBus, the app's activity list and the chat helper's stack; onDestroy
 * undoes all three. loginIm signs in to the Hyphenate chat client with a group id and a password
 * read from preferences, showing a progress dialog meanwhile. A "chatfinsh" string event opens a
 * logout-or-back sheet, but only when the activity stack holds this screen and no ChatActivity.
 */
package com.zallaro.group.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMClient;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.base.SwipeBackActivity;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.chat.manager.ActivityStack;
import com.zallaro.group.ui.fragment.ContactFragment;
import com.zallaro.group.ui.fragment.MessageFragment;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.widget.ActionSheetDialog;
import com.zallaro.group.widget.MenuDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 消息和联系人列表页面
 */
public class MainChatActivity extends SwipeBackActivity {
    private MessageFragment messageFragment;
    public ContactFragment contactFragment;
    /**
     * Ordered message then contact. tabIndex starts at 0, the message tab, which is the only
     * fragment added in initTabs.
     */
    Fragment[] fragments;
    int tabIndex = 0;
    int pageIndex;
    MenuDialog menuDialog;
    private ProgressDialog progressDialog;
    /**
     * Set to true in loginIm just before the client login call.
     */
    boolean imLoginPending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_layout);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyApp.getInstance().putActivity(this);//push到单例list
        ChatHelper.getInstance().pushActivity(this);//push到单例list
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches pushActivity in onCreate, so the helper's stack no longer holds this activity.
        ChatHelper.getInstance().popActivity(this);
        // A showing menu is dismissed. The reference is cleared either way.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MyApp.getInstance().removeActivity(this);//从单例移除list
        menuDialog = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTabs() {
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        final ImageView addBtn = (ImageView) findViewById(R.id.btn_add);
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_photo);
        backBtn.setOnClickListener(new TabBackClickListener(this));
        addBtn.setOnClickListener(new TabContactClickListener(this));
        // Tag lookup reuses fragments restored after recreation instead of adding second copies to
        // the frame.
        Fragment message = getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
        Fragment contact = getSupportFragmentManager().findFragmentByTag(ContactFragment.class.getName());
        messageFragment = message instanceof MessageFragment ? (MessageFragment) message : new MessageFragment();
        contactFragment = contact instanceof ContactFragment ? (ContactFragment) contact : new ContactFragment();
        fragments = new Fragment[]{messageFragment, contactFragment};
        if (!messageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.chat_frame, messageFragment, MessageFragment.class.getName()).show(messageFragment).commit();
        }
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * Each call builds a new MenuDialog and replaces the reference, so onDestroy can only dismiss
     * the most recent one.
     */
    final void showMenu() {
        menuDialog = new MenuDialog(MainChatActivity.this, new MenuItemClickListener(this));
        menuDialog.show();
    }

    /**
     * The progress dialog is shown and given its cancel listener before the login call starts. The
     * user name is "grp" plus the stored group_id; for group_id "12" it is "grp12".
     */
    final void loginIm() {
        imLoginPending = true;
        showProgress();
        progressDialog.setOnCancelListener(new ImLoginCancelListener(this));
        EMClient.getInstance().login("grp" + PrefUtils.getString(this, "group_id"), PrefUtils.getString(this, "im_p"), new ImLoginCallback(this));
    }

    /**
     * The dialog and its message are set up once. Later calls only show it again.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.is_contact_chatting));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Skips the dismiss while the activity is finishing.
     */
    public void hideProgress() {
        if (null != progressDialog && !this.isFinishing())
            progressDialog.dismiss();
    }

    /**
     * EventBus delivers events to methods with this name on the main thread, so the dialog can be
     * shown directly. Stack keys are checked by simple class name.
     */
    public void onEventMainThread(String eventStr) {
        if ("chatfinsh".equals(eventStr)) {
            Map<String, Activity> activityStack = ActivityStack.getInstance().getActivities();
            if (activityStack != null && activityStack.size() > 0) {
                if (activityStack.containsKey("MainChatActivity") && !activityStack.containsKey("ChatActivity")) {
                    ActionSheetDialog.show(MainChatActivity.this, getResources().getString(R.string.pls_choose), new String[]{getResources().getString(R.string.logout), getResources().getString(R.string.back)}, new ChatFinishDialogCallback(this));
                }
            }
        }
    }

}
