/*
 * Hosts the wallet fragment in the shared content layout and tints the status bar with the
 * wallet_status color before the fragment is added.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.base.utils.StatusBarUtils;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.WalletFragment;

/**
 * desc 钱包
 *
 */
public class WalletActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(com.zallaro.group.R.color.wallet_status), 0);

        // The check keeps a recreated activity on its restored fragment instead of giving it a
        // second one.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, WalletFragment.newInstance());
        }
    }
}
