/*
 * First step of password recovery: it loads an image captcha, validates the typed phone number and
 * four-character code, and asks the presenter to check them. On verifySuccess it opens
 * FindPassFragmnet for result, passing the phone, the captcha token and the typed code. A result
 * of 200 closes this page and posts a FindPassEvent that PassLoginFragment listens for.
 */
package com.zallaro.group.ui.setting.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.event.FindPassEvent;
import com.zallaro.group.model.home.VerifycodeModel;
import com.zallaro.group.ui.setting.contract.FindPassWithCodeContract;
import com.zallaro.group.ui.setting.presenter.FindPassWithCodePresenter;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.widget.state.StateLayout;

import de.greenrobot.event.EventBus;

/**
 * description:找回密码页
 */
public class FindPassWithCodeFragmnet
        extends BaseTopFragment<FindPassWithCodePresenter>
        implements View.OnClickListener, FindPassWithCodeContract.View {


    private EditText usernameEdit; // 手机号
    private EditText codeEdit;//验证码
    /**
     * Last captcha from the presenter; its token goes with the check and is passed on to the next
     * page. It stays null until showVerifycodeInfo has run.
     */
    private VerifycodeModel verifyCodeInfo;
    private ImageView codeImage;
    private StateLayout loadingHelper;
    private LinearLayout rootLayout;
    private boolean pendingStart;

    public static FindPassWithCodeFragmnet newInstance() {
        return new FindPassWithCodeFragmnet();
    }

    @Override
    protected void initView(View view) {
        initBackButton();
        setTitle("找回密码");
        // StateLayout overlays load_root for the loading and error states, and the form root is
        // made visible only once a captcha arrives.
        loadingHelper = new StateLayout(view.findViewById(R.id.load_root));
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        usernameEdit = (EditText) view.findViewById(R.id.username_edt);
        codeEdit = (EditText) view.findViewById(R.id.code_edt);
        codeImage = (ImageView) view.findViewById(R.id.get_code_img);
        codeImage.setOnClickListener(this);
        view.findViewById(R.id.next_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_passwithcode;
    }

    @Override
    protected void initViews() {
        // The first load passes true; a tap on the image passes false.
        presenter.getVerifycodeInfo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_img:
                presenter.getVerifycodeInfo(false);
                break;
            case R.id.next_tv:
                submit();
                break;
        }
    }

    private void submit() {
        String userName = usernameEdit.getText().toString().trim();
        String imageCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("请填写账号");
            return;
        }
        // Phone format is judged by PhoneUtil.isPhoneNumber.
        if (!PhoneUtil.isPhoneNumber(userName)) {
            ToastUtil.show("请正确填写账号");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            ToastUtil.show("请填写验证码");
            return;
        }
        // After trimming, the image code must be exactly four characters.
        if (imageCode.length() != 4) {
            ToastUtil.show("请正确填写验证码");
            return;
        }
        presenter.checkVerifycode(userName, verifyCodeInfo.token, imageCode);
    }

    private void startFindPass() {
        // The fields are read again when the page starts, so their current trimmed text is passed
        // on; request code 200 pairs with onFragmentResult.
        startForResult(FindPassFragmnet.newInstance(usernameEdit.getText().toString().trim(),
                verifyCodeInfo.token, codeEdit.getText().toString().trim()), 200);
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both codes must be 200, and FindPassFragmnet sets result 200 only in its success path.
        if (requestCode == 200 && resultCode == 200) {
            pop();
            // The event carries the trimmed phone; PassLoginFragment puts it in its field and
            // opens the success page.
            EventBus.getDefault().post(new FindPassEvent(true, usernameEdit.getText().toString().trim()));
        }
    }

    @Override
    public void showVerifycodeInfo(VerifycodeModel verifyCodeInfo) {
        this.verifyCodeInfo = verifyCodeInfo;
        // Everything up to the first comma is dropped, as with a data-URI header; with no comma,
        // indexOf gives -1, so the whole string is decoded.
        byte[] decode = Base64.decode(this.verifyCodeInfo.img.substring(this.verifyCodeInfo.img.indexOf(",") + 1), android.util.Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        codeImage.setImageBitmap(bitmap);
        rootLayout.setVisibility(View.VISIBLE);
        loadingHelper.showContent();
    }

    @Override
    public void verifySuccess() {
        // Starting a fragment while not resumed is deferred to onResume through pendingStart.
        if (isResumed()) {
            startFindPass();
        } else {
            pendingStart = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingStart) {
            // Cleared before starting so that a later resume does not open the page twice.
            pendingStart = false;
            startFindPass();
        }
    }

    @Override
    public void showLoadError() {
        // The retry reloads the captcha with true, as the first load does.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVerifycodeInfo(true);
            }
        });
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }
}
