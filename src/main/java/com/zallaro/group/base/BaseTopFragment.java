/*
 * Presenter-backed page base with a top bar whose right-side texts start hidden; subclasses add a
 * right button or icon and the back action themselves. onViewCreated fills in the presenter
 * through initData when absent, attaches it and then calls initViews, and onDestroyView detaches
 * it. Visibility is reported to TCAgent and also passed to the onFragmentVisible hook.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.group.R;
import com.zallaro.group.widget.topBar.TopTitleBar;

public abstract class BaseTopFragment<T extends BasePresenter> extends BaseFragment implements MvpView {

	public T presenter;
	public TopTitleBar topBar;
	protected View rootView;
	protected View mainLayout;

	protected abstract void initData();
	protected abstract void initViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		// mainLayout is the same view as rootView, the whole inflated layout.
		mainLayout = rootView;
		topBar = rootView.findViewById(R.id.topBar);
		topBar.hideRightTexts();
		initView(rootView);
		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initView(View rootView);


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != presenter) {
			presenter.detachView();
		}

	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// The presenter is injected and attached before initViews, which starts its first request.
		if (presenter == null) {
			initData();
		}
        if (null != presenter) {
            presenter.attachView(this);
        }
		initViews();
    }

	public void setTitle(int textId){
		topBar.setTopTitle(textId);
	}

	public void setTitle(String text){
		topBar.setTopTitle(text);
	}



	public void initBackButton(){
		topBar.setBackOn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mActivity.pop();
			}
		});
	}


	/**
	 * Replaces the back handler; unlike initBackButton, no pop happens unless the listener does
	 * it.
	 */
	public void setBack(View.OnClickListener listener){
		topBar.setBackOn(listener);
	}


    /**
     * label is a string resource id, passed with its click listener to the top bar.
     */
    public void addRightButton(int label, View.OnClickListener listener){
	    topBar.setRightText(label,listener);
    }

	public void addRightIcon(int icon, View.OnClickListener listener){
		topBar.setRightIcon(icon,listener);
	}


	@Override
	public void onSupportVisible() {
		TCAgent.onPageStart(_mActivity, getClass().getSimpleName());
		// Runs the onFragmentVisible hook each time the page becomes visible, after the TCAgent
		// page start.
		onFragmentVisible();
	}

	@Override
	public void onSupportInvisible() {
		TCAgent.onPageEnd(_mActivity, getClass().getSimpleName());
	}
}
