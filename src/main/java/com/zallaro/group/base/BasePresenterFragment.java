package com.zallaro.group.base;

import com.tendcloud.tenddata.TCAgent;
import com.zallaro.base.BaseApplication;
import com.zallaro.base.di.module.FragmentModule;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.ui.AppPresenterFragment;
import com.zallaro.group.share.dialog.ShareDialog;
import com.zallaro.group.share.model.ShareModel;
import com.zallaro.group.di.DaggerFragmentComponent;
import com.zallaro.group.di.FragmentComponent;
import com.zallaro.group.model.StringValue;

public abstract class BasePresenterFragment<T extends Presenter> extends AppPresenterFragment<T>{
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same simple class name as the page start reported in onResume, so the two are
        // matched.
        TCAgent.onPageEnd(_mActivity, getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        TCAgent.onPageStart(_mActivity, getClass().getSimpleName());
    }

    protected FragmentComponent getFragmentComponent() {
        return createComponent();
    }

    protected FragmentComponent getComponent() {
        return createComponent();
    }

    protected FragmentComponent createComponent() {
        return DaggerFragmentComponent
                .builder()
                .setNetworkModule(BaseApplication.getInstance().getNetworkModule())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    /**
     * Created lazily and then reused, so repeated showSharePanel calls replace the share data on one
     * dialog.
     */
    ShareDialog shareDialog;

    public void showSharePanel(ShareModel model, final String text) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(_mActivity);
        }

        shareDialog.setShareData(model, new ShareDialog.ShareListener() {
            @Override
            public void onShareSelected(int item) {
                // The chosen item index is ignored; only the captured text is passed on, wrapped
                // in StringValue.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringValue(text));
            }
        });
        shareDialog.show();

    }

    /** Back on this page; true when the page took it, else the stack pops. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareDialog != null) {
            // Dismiss is skipped when the dialog is already hidden.
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }
}
