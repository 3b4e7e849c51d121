/*
 * Page base whose presenter is set up by initData and attached in onCreate, before any view
 * exists, and detached in onDestroy. The root view is inflated once and kept, so when the view is
 * recreated the same tree is returned and initView does not run again.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment implements MvpView {

	public T presenter;
	private View rootView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must assign presenter here for it to be attached below.
		initData();
		if (null != presenter) {
			presenter.attachView(this);
		}
	}

	protected abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initView(rootView);
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initView(View rootView);


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != presenter) {
			presenter.detachView();
		}
	}


}
