/*
 * Fragment that shows the fragment_serving layout with a plain Presenter; its view and data hooks
 * are empty and onActivityCreated only calls super, so it displays the static layout and loads
 * nothing.
 */
package com.zallaro.group.ui.serving.fragment;

import android.os.Bundle;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.ui.AppPresenterFragment;
import com.zallaro.group.R;

public class ServingFragment extends AppPresenterFragment<Presenter> implements BaseView{
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_serving;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void onViewBound() {

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }


}
