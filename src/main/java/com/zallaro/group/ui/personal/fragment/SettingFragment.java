/*
 * Shows a settings screen with rows for update check, cache clearing, an about page, password
 * reset, a phone number and logout. Taps go to onViewClicked, which asks the presenter for a
 * version check or logout, opens screens or dialogs, or clears the cache in place. The cache
 * folder path is worked out in lazyInitData and kept in a field for the clear-cache action to
 * reuse. onResume shows or hides the logout and reset rows by login state, and the presenter's
 * callbacks either run the update check or finish the host activity after logout.
 */
package com.zallaro.group.ui.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.QbSdkHelper;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.FileUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.VersionUpdate;
import com.zallaro.group.ui.personal.activity.ResetPwdActivity;
import com.zallaro.group.ui.personal.contract.VersionUpdateContract;
import com.zallaro.group.ui.personal.presenter.SettingsPresenter;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.group.util.AppUpdater;
import com.zallaro.group.util.ClientUtils;
import com.zallaro.group.util.UserSession;

import java.io.File;

public class SettingFragment extends BasePresenterFragment<SettingsPresenter> implements VersionUpdateContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.update)
    ViewIndexImgFiledValuePointGo update;
    @BindView(R.id.clearcache)
    ViewIndexImgFiledValuePointGo clearCache;
    @BindView(R.id.about)
    ViewIndexImgFiledValuePointGo about;
    @BindView(R.id.reset_pwd)
    ViewIndexImgFiledValuePointGo resetPwd;
    @BindView(R.id.phone)
    ViewIndexImgFiledValuePointGo phone;
    @BindView(R.id.account_exit)
    TextView accountExit;
    /**
     * Set in lazyInitData and read again when the user confirms clearing the cache.
     */
    private String cachePath;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onViewBound() {
        setToolbarTitle(toolbar, R.string.title_setting);
        // Turns off the line on the update row.
        update.setLine(false);
        phone.getValueTextView().setText(getString(R.string.phone_zjcs));
    }

    @Override
    protected void lazyInitData() {
        // The path is stored so the clear action deletes exactly the folder whose size is shown.
        cachePath = CacheDirUtils.getDiskDir(activity, "/group/cache/").getAbsolutePath();
        clearCache.getValueTextView().setText(calculateCacheSize(cachePath));
    }

    /**
     * Returns the folder size as formatted text, or an empty string when the formatted size is
     * "0M" or when sizing throws, so the row shows nothing rather than a zero or an error.
     */
    private String calculateCacheSize(String cachePath) {
        String size = "";
        try {
            size = FileUtils.formatSize(FileUtils.calculateSize(new File(cachePath)));
            if (size.equals("0M")) {
                size = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = "";
        }
        return size;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the logout and reset rows match the login state after returning
        // from another screen.
        if (UserSession.getInstance().isLoggedIn()) {
            accountExit.setVisibility(View.VISIBLE);
            resetPwd.setVisibility(View.VISIBLE);
        } else {
            accountExit.setVisibility(View.GONE);
            resetPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVersionUpdate(VersionUpdate verUpdate) {
        // The no-update tip makes the updater also tell the user when no newer version exists,
        // because this check is started by hand.
        AppUpdater.from(activity)
                .setUpdate(verUpdate)
                .enableNoUpdateTip()
                .check();
    }

    @Override
    public void onLoggedOut(boolean loggedOut) {
        activity.finish();
    }

    @OnClick({R.id.update, R.id.clearcache, R.id.about, R.id.reset_pwd, R.id.phone,R.id.account_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update:
                presenter.checkVersion(3);
                break;
            case R.id.clearcache:
                // Deletion only happens after the user confirms; cancel has no listener and just
                // closes the dialog.
                new AlertDialog.Builder(activity).setMessage(getString(R.string.more_clearcache_confirm)).
                        setNegativeButton(getString(R.string.cancel), null).
                        setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletes the cache folder and clears the web view cache, then
                                // empties the size label, since the cache is now gone.
                                FileUtils.deleteRecursively(new File(cachePath));
                                QbSdkHelper.clearAllWebViewCache(false);
                                clearCache.getValueTextView().setText("");
                                ToastUtils.show(getString(R.string.more_clearcache_success));
                            }
                        }).show();
                break;
            case R.id.about:
                start(AboutFragment.newInstance());
                break;
            case R.id.reset_pwd:
                startActivity(new Intent(activity, ResetPwdActivity.class));
                break;
            case R.id.phone:
                ClientUtils.dial(activity);
                break;
            case R.id.account_exit:
                // The screen only closes when onLoggedOut is called; nothing changes here
                // directly.
                presenter.logout();
                break;
        }
    }
}
