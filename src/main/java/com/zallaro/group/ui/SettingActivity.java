/*
 * Shows a settings list and performs its actions: clearing a cache folder, checking for an app
 * upgrade and logging out. onCreate builds the RecyclerView with a SettingAdapter, resolves the
 * cache directory path, hands item clicks to a listener given this activity, and fetches the chat
 * model. onResume recomputes the cache size each time the screen comes back. logout signs out of
 * chat, posts a click event, clears the stored token, profile and group id, opens the login screen
 * and finishes.
 */
package com.zallaro.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.adapter.SettingAdapter;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.chat.DemoModel;
import com.zallaro.group.chat.ChatHelper;
import com.zallaro.group.model.ClickEvent;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.FileUtils;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends TopBaseActivity {
    private SettingAdapter settingAdapter;
    private String cacheDir;
    /**
     * Fetched once in onCreate and exposed through getChatModel.
     */
    private DemoModel     chatModel;
    final void logout() {

        // Chat sign-out runs before any local session data is cleared.
        ChatHelper.getInstance().logout(true,null);
        EventBus.getDefault().post(new ClickEvent(20));
        // The token is reset in the app object and then removed from preferences, together with
        // the stored profile and group id.
        MyApp.setToken("");
        PrefUtils.remove(this, "com.key.token");
        PrefUtils.remove(this, "com.key.personInfo");
        PrefUtils.remove(this, "group_id");
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
    }


    /**
     * Deletes the cache directory through FileUtils and confirms with a toast; the size label is
     * not refreshed here, only on the next onResume.
     */
    final void clearCache() {
        FileUtils.delete(new File(cacheDir));
        ToastUtils.show(this, getString(R.string.activity_setting_clean_ok));
    }

    /**
     * Returns the folder size formatted by FileUtils, or the fallback "0M" when measuring or
     * formatting throws, so the adapter always receives a label.
     */
    private String calculateCacheSize() {
        String cache = "0M";
        try {
            long fileSize = FileUtils.getFolderSize(new File(cacheDir));
            cache = FileUtils.formatFileSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    //check upgrade
    final void checkUpgrade() {
        // The progress indicator is shown before the request is built; the result goes to a
        // callback object holding this activity.
        showProgress();
        ApiRequest apiRequest = new ApiRequest();
        Map<String, String> map = new HashMap<>();
        // "appType" is sent as the fixed string "3".
        map.put("appType", "3");

        apiRequest.setCallBack(new UpgradeCheckCallback(this));
        apiRequest.requestWithFlag(this, 11, 0, "/appinfo/upgrade/get", map, "/appinfo/upgrade/get", 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTopTitle(R.string.title_menu_setting);
        RecyclerView settingRecyclerview = (RecyclerView) findViewById(R.id.setting_recyclerview);
        settingRecyclerview.setHasFixedSize(true);
        settingRecyclerview.setLayoutManager(
                new LinearLayoutManager(this));
        settingAdapter = new SettingAdapter(this);
        settingRecyclerview.setAdapter(settingAdapter);

        // Universal Image Loader's StorageUtils resolves the app's own "/group/cache/" folder; its
        // absolute path is kept as a string and used for both size measurement and deletion.
        cacheDir = StorageUtils.getOwnCacheDirectory(this, "/group/cache/").getAbsolutePath();
        settingAdapter.setOnItemClickListener(new SettingItemClickListener(this));
        chatModel = ChatHelper.getInstance().getModel();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the shown size reflects a clear done earlier.
        settingAdapter.updateCache(calculateCacheSize());
    }

    public DemoModel getChatModel() {
        return chatModel;
    }
}
