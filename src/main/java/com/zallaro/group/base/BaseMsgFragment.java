/*
 * Presenter-backed page base whose top bar carries a more button that opens a drop-down popup with
 * a link back to the home page. onCreateView inflates the layout, wires the top bar, then calls
 * initView; onViewCreated then fills in the presenter, attaches it and calls initViews. The
 * presenter is detached and the popup dismissed in onDestroyView, and page visibility is reported
 * to TCAgent under the class's simple name.
 */
package com.zallaro.group.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.group.R;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.Logger;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.widget.topBar.TopTitleBar;

public abstract class BaseMsgFragment<T extends BasePresenter> extends BaseFragment implements MvpView {

	public T presenter;
	public TopTitleBar topBar;
	protected View rootView;

	protected abstract void initData();
	protected abstract void initViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		// The layout must contain a view with id topBar, as initTopBar uses it on the next line.
		topBar = rootView.findViewById(R.id.topBar);
		initTopBar();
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
		// A showing popup is always dismissed. It is also released only when _mActivity is not finishing.
		// Otherwise the cached window and view carry over to the next view.
		if (_mActivity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (!_mActivity.isFinishing()) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				popView = null;
			}
		}

	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// The presenter is injected and attached before initViews, which starts its first request.
		// Attach here pairs with detach in onDestroyView, once per view.
		if (presenter == null) {
			initData();
		}
        if (null != presenter) {
            presenter.attachView(this);
        }
		initViews();
    }

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Hands every result from a page started for a result to the onResult hook.
		onResult(requestCode, resultCode, data);
	}

	/** The result of a page this one started for a result. */
	protected void onResult(int requestCode, int resultCode, Bundle data) {
	}

	private PopupWindow popupWindow;
	private View popView;

	/**
	 * The popup view and window are built on first use and then reused, so each call shows the
	 * same window below targetView.
	 */
	private void showMorePopup(Context context, View targetView){
		if(popView == null){
			popView = LayoutInflater.from(context).inflate(R.layout.widget_more_popview, null);
			TextView homeAction = popView.findViewById(R.id.go_home);
			homeAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Pops back to HomeFragment and keeps it on the stack, since includeSelf is
					// false.
					_mActivity.popTo(HomeFragment.class, false);
				}
			});
		}

		if (popupWindow == null) {
			popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		Logger.e("======showAsDropDown=======");
		// Shifts the popup 55dp left of targetView's left edge, converted to pixels for the
		// current screen density, with no vertical offset.
		popupWindow.showAsDropDown(targetView, -DensityUtils.dip2px(_mActivity, 55.0F), 0);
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



	public void showBackButton(){
		initBackButton();
	}

	public void initTopBar(){

	    // Puts the more icon in the right-side slot; its click opens the popup anchored to the
	    // tapped view.
	    topBar.setRightMsgWithRes(R.drawable.more);
	    topBar.setRightMsg(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMorePopup(_mActivity, v);
			}
		});
    }


	@Override
	public void onSupportVisible() {
		// Start and end calls are paired by the class's simple name, so two subclasses with the
		// same simple name report as one page.
		TCAgent.onPageStart(_mActivity, getClass().getSimpleName());
	}

	@Override
	public void onSupportInvisible() {
		TCAgent.onPageEnd(_mActivity, getClass().getSimpleName());
	}
}
