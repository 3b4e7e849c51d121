package com.zallaro.group.base;

import me.yokeyword.fragmentation.SupportActivity;

import com.zallaro.group.util.ToastUtil;

/**
 * Base of the older screens: a support activity (its fragments use the fragment stack) with a
 * toast for short messages.
 */
public class BaseActivity extends SupportActivity {

    /**
     * Retry callback of a screen's failed-load view.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void showToast(String message) {
        ToastUtil.show(message);
    }
}
