/*
 * Shows the app version and three tappable rows: one opens the dialer with the service number, one
 * opens a mail client, and one copies a fixed text to the clipboard. The activity itself is the
 * click listener for all three rows, and onClick routes each tap by view id.
 */
package com.zallaro.group.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.TopBaseActivity;
import com.zallaro.group.util.InputMethodUtils;
import com.zallaro.group.util.ToastUtils;

public class AboutActivity extends TopBaseActivity {

	private LinearLayout phoneRow;
	private LinearLayout emailRow;
	private LinearLayout copyRow;
	private TextView versionText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTopTitle(R.string.title_about);
		initViews();
	}

	private void initViews() {
		phoneRow = (LinearLayout) findViewById(R.id.ll_service_phone);
		emailRow = (LinearLayout) findViewById(R.id.ll_feedback_email);
		copyRow = (LinearLayout) findViewById(R.id.ll_copy);

		phoneRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		copyRow.setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.about_version);

		String version = InputMethodUtils.getVersionName(this);
		versionText.setText("V"+ version);
	}

	@SuppressLint("NewApi")
	private void copyContent() {
		// ClipboardManager and ClipData exist only from API 11, so on older devices a tap does
		// nothing.
		if (Build.VERSION.SDK_INT >= 11) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(null, getResources().getString(R.string.copy_content));
			clipboard.setPrimaryClip(clip);
			ToastUtils.show(this, getResources().getString(R.string.copy_content) + "已复制到剪切板");
		}
	}

	private void dialServicePhone() {
		// ACTION_DIAL only fills in the number, and the user still places the call. A device with
		// no dialer raises ActivityNotFoundException, which is shown as a toast instead.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.service_phone)));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(this, "您的设备不支持电话拨打功能");
		}
	}

	// 跳转到邮件客户端
	private void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:support@mail.example"));
		// Checks that a mail handler exists first, because startActivity with no matching activity
		// would throw.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			ToastUtils.show(this, "请安装邮箱软件");
		}
	}

	@Override
	public void onClick(View v) {
		// Taps on any other view are ignored.
		switch (v.getId()) {
		case R.id.ll_service_phone:
			dialServicePhone();
			break;
		case R.id.ll_feedback_email:
			sendEmail();
			break;
		case R.id.ll_copy:
			copyContent();
			break;
		}
	}

}
