/*
 * Page base with no presenter: it inflates the layout, hides the top bar's right-side texts and
 * calls initView when the view is built, but defers initData to onLazyInitView. Page visibility is
 * reported to TCAgent under the class's simple name.
 */
package com.zallaro.group.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.group.R;
import com.zallaro.group.widget.topBar.TopTitleBar;

public abstract class SimpleFragment extends BaseFragment {


	public TopTitleBar topBar;
    protected View rootView;

	protected abstract void initData();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		topBar = rootView.findViewById(R.id.topBar);
		topBar.hideRightTexts();
		initView(rootView);
		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initView(View rootView);


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onLazyInitView comes after the view is built, so initData can use the views initView set
        // up; the fragmentation library calls it when the page is first shown.
        initData();
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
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


    @Override
    public void onSupportVisible() {
        TCAgent.onPageStart(_mActivity, getClass().getSimpleName());
    }

    @Override
    public void onSupportInvisible() {
        TCAgent.onPageEnd(_mActivity, getClass().getSimpleName());
    }
}
