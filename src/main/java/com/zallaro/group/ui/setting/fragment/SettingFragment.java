/*
 * Settings screen built as a RecyclerView list. Tapping a row, by position, opens the password,
 * feedback or about page, checks for an app update, clears the image cache after confirmation, or
 * logs out. The cache directory path is resolved in initView, then used to show its size in
 * initViews and to delete it on confirmation. Update checks go through the presenter, which
 * answers in getVersionSuccess.
 */
package com.zallaro.group.ui.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.FileUtils;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.model.home.VersionUpdate;
import com.zallaro.group.ui.setting.adapter.SettingAdapter;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.setting.contract.SettingContract.SettingView;
import com.zallaro.group.ui.setting.presenter.SettingPresenter;
import com.zallaro.group.widget.ConfirmDialog;

import java.io.File;

public class SettingFragment extends BaseTopFragment<SettingPresenter> implements SettingView {
    private SettingAdapter settingAdapter;
    /**
     * Absolute path of the app's cache directory, set in initView. getCacheSize and clearCache
     * both read it, so initViews has to run after initView.
     */
    private String cachePath;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the session: empties the in-memory token, removes the stored token and group id, opens
     * login and finishes the host activity.
     */
    private void logout() {
        MyApp.setToken("");
        PrefUtil.remove(mActivity, "com.key.token");
        PrefUtil.remove(mActivity, "group_id");
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
        mActivity.finish();
    }

    private void clearCache() {
        File file = new File(cachePath);
        FileUtils.delete(file);
        ToastUtil.show(getString(R.string.more_clearcache_success));
    }

    /**
     * Any exception while measuring or formatting the folder size gives "0M" instead.
     */
    private String getCacheSize() {
        String folderSize;
        try {
            File file = new File(cachePath);
            long size = FileUtils.getFolderSize(file);
            folderSize = FileUtils.formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            folderSize = "0M";
        }
        return folderSize;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_setting;
    }

    @Override
    protected void initView(View mView) {
        initBackButton();
        setTitle(R.string.setting_title);
        final RecyclerView rv = (RecyclerView) mView.findViewById(R.id.setting_rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        settingAdapter = new SettingAdapter(mActivity, this);
        rv.setAdapter(settingAdapter);
        cachePath = StorageUtils.getOwnCacheDirectory(mActivity, "/group/cache/").getAbsolutePath();
        settingAdapter.setOnItemClickListener(new SettingAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(SettingAdapter adapter, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the adapter's row order. Positions 0 and 1 have no action here,
                // and anything above 7 is ignored.
                switch (position) {
                    case 2:
                        SettingFragment.this.start(ResetPasswordFragment.newInstance());
                        break;
                    case 3:
                        SettingFragment.this.start(FeedbackFragment.newInstance());
                        break;
                    case 4:
                        presenter.getVersion("3");
                        break;
                    case 5:
                        // Only onConfirm deletes the cache; cancelling does nothing.
                        ConfirmDialog.show(mActivity,getResources().getString(R.string.more_clearcache_confirm),new String[]{"确定","取消"}, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                clearCache();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 6:
                        SettingFragment.this.start(AboutFragment.newInstance());
                        break;
                    case 7:
                        logout();
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Shows the cache size in the list, using the path and adapter created in initView.
        settingAdapter.updateCache(getCacheSize());
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void getVersionSuccess(VersionUpdate versionUpdate) {
        // A missing version or download URL ends the check silently, with no toast.
        if (versionUpdate.getVersion() == null || versionUpdate.getDownloadUrl() == null) {
            return;
        }
        // The server version must be a decimal integer string, and it is compared with the
        // installed version code. For example "12" against code 11 shows the update dialog, while
        // "11" shows the no-new-version toast. A non-numeric value makes parseInt throw.
        if (Integer.parseInt(versionUpdate.getVersion()) > UpdateUtil.getVersionCode(mActivity)) {
            UpdateUtil.showUpdateDialog(mActivity,versionUpdate.getVerName(), versionUpdate.getRemark(), versionUpdate.getDownloadUrl());
        } else {
            ToastUtil.show("暂无新版本");
        }
    }

}
