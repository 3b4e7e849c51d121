/*
 * Shows an about screen. Once the views are bound, it titles the toolbar, hides the divider lines
 * on the phone and email rows, and fills in the version label and both row values. Taps on the two
 * rows go to a dial action or to an email intent. The views arrive through the annotated fields
 * filled by the binding class, so they can only be used between binding and unbinding.
 */
package com.zallaro.group.ui.personal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.group.util.ClientUtils;

public class AboutFragment extends BasePresenterFragment<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_phone_index)
    ViewIndexImgFiledValuePointGo aboutPhoneIndex;
    @BindView(R.id.about_email_index)
    ViewIndexImgFiledValuePointGo aboutEmailIndex;

    public AboutFragment() {
    }

    /**
     * The fragment takes no arguments, so the factory only constructs it.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void onViewBound() {
        setToolbarTitle(toolbar, R.string.my_about_index);

        // Both rows are drawn without their bottom line.
        aboutPhoneIndex.setLine(false);
        aboutEmailIndex.setLine(false);

        // The shown version is the literal passed here, formatted into the about_apk_version
        // resource string.
        aboutVersion.setText(String.format(getString(R.string.about_apk_version), "6.1.0"));

        aboutPhoneIndex.setValue(getString(R.string.phone_zjcs));
        aboutEmailIndex.setValue(getString(R.string.about_email_index_value));
    }

    @Override
    protected void lazyInitData() {

    }

    private void callPhone() {
        // Dialing is handled by ClientUtils with the hosting activity.
        ClientUtils.dial(activity);
    }

    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(""));
        // The check confirms that some activity can handle the SENDTO intent. Without it,
        // startActivity would throw ActivityNotFoundException when no handler exists, so a toast
        // is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.about_email_fail));
        }
    }

    @OnClick({R.id.about_phone_index, R.id.about_email_index})
    public void onClick(View view) {
        // Both rows share this handler and the view id picks the action. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.about_phone_index:
                callPhone();
                break;
            case R.id.about_email_index:
                sendEmail();
                break;
        }
    }


}
