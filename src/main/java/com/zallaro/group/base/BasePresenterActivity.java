/*
 * Base for presenter-backed activities. It reports each resume and pause to TCAgent as the start
 * and end of a page named by the activity's simple class name. It also builds a Dagger
 * ActivityComponent from the application's network module and an ActivityModule for this activity.
 */
package com.zallaro.group.base;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.module.ActivityModule;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.ui.AppPresenterActivity;
import com.zallaro.group.di.ActivityComponent;
import com.zallaro.group.di.DaggerActivityComponent;

public abstract class BasePresenterActivity<T extends Presenter> extends AppPresenterActivity<T> {

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    /**
     * Builds a new component on every call, so a caller that needs one instance must keep the
     * result.
     */
    protected ActivityComponent createComponent() {
        return DaggerActivityComponent.builder().setNetworkModule(BaseApplication.getInstance().getNetworkModule()).setActivityModule
                (new ActivityModule(this)).build();
    }
}
