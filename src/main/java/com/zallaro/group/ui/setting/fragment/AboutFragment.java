/*
 * Static about screen that shows the app version and turns the phone and email rows into links.
 * Each link hands off to a dialer or mail app through an implicit intent. Both handlers first
 * check that some activity can take the intent, so a device without such an app does not crash.
 */
package com.zallaro.group.ui.setting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.SimpleFragment;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;

/**
 * 关于我们
 */
public class AboutFragment extends SimpleFragment implements View.OnClickListener {

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_about;
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle(R.string.about_run);
        LinearLayout phone = (LinearLayout) view.findViewById(R.id.phone);
        LinearLayout email = (LinearLayout) view.findViewById(R.id.email);
        phone.setOnClickListener(this);
        email.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.about_version)).setText("V" + UpdateUtil.getVersionName(context));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.phone:
                callPhone();
                break;
            case R.id.email:
                sendEmail();
                break;
        }
    }

    private void callPhone() {
        // ACTION_DIAL only opens the dialer with the number from the string resource filled in,
        // and the user still places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + getResources().getString(R.string.about_phone_index_value)));
        // resolveActivity returns null when no app handles the intent; the tap is then ignored
        // silently, while sendEmail shows a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps rather than any app
        // that accepts a send.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtil.show("请安装邮箱软件");
        }
    }

}
