package com.zallaro.group.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.base.di.module.FragmentModule;
import com.zallaro.group.di.DaggerFragmentComponent;
import com.zallaro.group.di.FragmentComponent;
import com.zallaro.group.util.ImageLoader;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base for the app's fragments. It keeps one progress dialog, created on first use, and clears the
 * image memory cache on every destroy.
 */
public class BaseFragment extends SupportFragment {

	public ProgressDialog progressDialog;
	/** The host activity (_mActivity), under the names the subclasses use. */
	protected SupportActivity activity;
	protected SupportActivity mActivity;
	protected SupportActivity hostActivity;
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = mActivity = hostActivity = _mActivity;
		this.context = context;
	}

	/* The fragment-stack calls under the names the subclasses use. */

	public void setResult(int resultCode, Bundle data) {
		setFragmentResult(resultCode, data);
	}

	public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
		startForResult(fragment, requestCode);
	}

	public void backToFragment(Class<?> fragmentClass, boolean includeSelf) {
		popTo(fragmentClass, includeSelf);
	}

	public Fragment getPreviousFragment() {
		return getPreFragment();
	}

	public boolean isFragmentVisible() {
		return isSupportVisible();
	}

	public void showKeyboard(View view) {
		showSoftInput(view);
	}

	public void close() {
		pop();
	}

	public void closeFragment() {
		pop();
	}

	public void finishPage() {
		pop();
	}

	public void goBack() {
		pop();
	}

	public void popBack() {
		pop();
	}

	/** Back on this page; true when the page took it, else the stack pops. */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onBackPressedSupport() {
		return onBackPressed();
	}

	/** A page opened without the id of what it shows closes. */
	public void onNoData() {
		pop();
	}

	/** Called each time the page becomes visible. */
	public void onFragmentVisible() {
	}

	/** The views here are found by id, so nothing is bound to release. */
	public void unbind() {
	}

    /**
     * Each call builds a new FragmentComponent from the app component, with a module bound to this
     * fragment.
     */
    protected FragmentComponent buildComponent() {
        return DaggerFragmentComponent.builder().appComponent(MyApp.getInstance().getAppComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
     }

    protected FragmentComponent getFragmentComponent() {
        return buildComponent();
    }

    protected FragmentComponent getAppComponent() {
        return buildComponent();
    }

    protected FragmentComponent getComponent() {
        return buildComponent();
    }


    public void showProgress() {

        // While _mActivity is null this does nothing, so it is safe to call before attach or after detach.
        if (_mActivity != null) {
            // The dialog is created once and then reused, so repeated calls show the same
            // instance.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getResources().getString(R.string.progress));
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        }
    }

    public void hideProgress() {

        if (_mActivity != null) {
            if (!_mActivity.isFinishing()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache(); // 清理内存缓存
    }
}
