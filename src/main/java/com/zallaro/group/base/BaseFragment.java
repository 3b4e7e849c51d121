package com.zallaro.group.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.di.component.ActivityComponent;
import com.zallaro.group.di.component.ComponentBuilder;
import com.zallaro.group.di.module.FragmentModule;
import com.zallaro.group.util.ImageLoader;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base for the app's fragments. It keeps one progress dialog, created on first use, and clears the
 * image memory cache on every destroy.
 */
public class BaseFragment extends SupportFragment {

	public ProgressDialog progressDialog;

    /**
     * Each call builds a new ActivityComponent from the app component, with a module bound to this
     * fragment.
     */
    protected ActivityComponent buildComponent() {
        return ComponentBuilder.builder().appComponent(MyApp.getInstance().getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
     }


    public void showProgress() {

        // While E is null this does nothing, so it is safe to call before attach or after detach.
        if (E != null) {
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

        if (E != null) {
            if (!E.isFinishing()) {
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
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache(); // 清理内存缓存
    }
}
