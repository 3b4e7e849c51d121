/*
 * Form that either creates a referral code or edits an existing one, depending on whether a
 * ReferralCode arrives under the "data" argument. initView looks up the widgets, sets the title
 * and wires the submit button to addCode or editCode, and initViews fills in and locks the name
 * and phone fields in edit mode. An image picked from the gallery is resolved to a file path in
 * onActivityResult, uploaded through the presenter, and added to the ViewPicUpload when
 * onImgUploadSuccess comes back. Both submit paths run validateInput first and then send a string
 * map to the presenter. Their success callbacks return RESULT_OK and pop, or set pendingRefresh so
 * that onResume does it later.
 */
package com.zallaro.group.ui.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaro.group.R;
import com.zallaro.group.base.BaseMsgFragment;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.util.UpdateUtil;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.reward.contract.ReferralCodeAddContract.ReferralCodeAddView;
import com.zallaro.group.ui.reward.presenter.ReferralCodeAddPresenter;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：加推荐码
 */

public class ReferralCodeAddFragment extends BaseMsgFragment<ReferralCodeAddPresenter> implements ReferralCodeAddView {

    /**
     * The widget fields are bound in initView, so validateInput and both submit paths need
     * initView to have run first.
     */
    EditText nameEt;

    EditText phoneEt;

    EditText idCardEt;

    EditText emailEt;

    Button addButton;

    ViewPicUpload picUpload;

    /**
     * Non-null means edit mode. It picks the title, the submit path and whether the phone checks
     * apply. Both initView and initViews read it from the "data" argument.
     */
    ReferralCode referralCode;

    /**
     * Set when an add or edit succeeds while the fragment is not resumed. onResume clears it and
     * then does the result-and-pop that the success callback skipped.
     */
    private boolean pendingRefresh;

    /**
     * Searches rootView, the layout root held by the base fragment.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Pass null for add mode. A non-null code is stored as a parcelable under "data", and initView
     * and initViews read it back to switch to edit mode.
     */
    public static ReferralCodeAddFragment newInstance(ReferralCode referralCode) {

        Bundle args = new Bundle();
        args.putParcelable("data", referralCode);
        ReferralCodeAddFragment fragment = new ReferralCodeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }





    /**
     * Builds the help text in three parts: a fixed heading, then the string resource in grey at
     * 13sp, then a fifth item whose phone number can be clicked.
     */
    private void initExplainText() {
        TextView tv = (TextView) findView(R.id.code_open_explain);
        tv.setText("开卡说明:");
        tv.append("\n");

        String text = getString(R.string.code_open_explain_1);
        SpannableString hss = new SpannableString(text);
        hss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0
                , text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hss.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(_mActivity, 13f)), 0
                , text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(hss);

        SpannableString item5 = new SpannableString("5.如有疑问请联系客服，电话：4000-000-000");
        // The number is the tail of the text, so end is just the full length and [start, end)
        // covers exactly the number.
        int start = item5.toString().indexOf("4000-000-000");
        int end = item5.toString().length();
        item5.setSpan(new ServiceCallSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0
                , end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setSpan(new ForegroundColorSpan(Color.parseColor("#37b75e")), start
                , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item5.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(_mActivity, 13f)), 0, end
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without this
        // line ServiceCallSpan.onClick never fires.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.append(item5);


    }




    /**
     * Checks the fields in order, shows a toast for the first failure only, and returns true only
     * when every check passes. The phone checks are skipped in edit mode because the phone field
     * is filled in and disabled there. The ID number must be 15 or 18 characters, so 17 fails.
     * Email is never checked.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtil.show("请输入姓名");
        } else if (referralCode == null && TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.show("请输入手机号");
        } else if (referralCode == null && (phoneEt.getText().toString().length() < 11)) {
            ToastUtil.show("请输入11位手机号");
        } else if (referralCode == null && !PhoneUtil.isMobile(phoneEt.getText().toString())) {
            ToastUtil.show("请输入合法的手机号码");
        } else if (TextUtils.isEmpty(idCardEt.getText().toString())) {
            ToastUtil.show("请输入身份证号码");
        } else if (idCardEt.getText().toString().length() != 15 && idCardEt.getText().toString().length() != 18) {
            ToastUtil.show("身份证号码必须是15或者18位");
        } else {
            // A null or empty image list gets the "upload images" toast, exactly one image gets
            // the "both sides" toast, and two or more pass.
            List<ViewPicUpload.PicItem> list = picUpload.getResult();
            if (list != null && list.size() != 0) {
                if (list.size() == 1) {
                    ToastUtil.show("需要上传身份证正反面");
                } else {
                    return true;
                }
            } else {
                ToastUtil.show("请上传图片");
            }

        }

        return false;

    }

    /**
     * Edit mode sends the id, the email only when it is non-empty, the ID card number and the
     * image names, but not the name or phone. The click handler only calls this when referralCode
     * is non-null, so getId is reached with a code present.
     */
    private void editCode() {

        if (validateInput()) {
            Map<String, String> map = new HashMap<>();
            map.put("id", referralCode.getId() + "");

            if (!TextUtils.isEmpty(emailEt.getText().toString())) {
                map.put("email", emailEt.getText().toString());
            }
            map.put("idcardNo", idCardEt.getText().toString());

            // The first image in the upload view is sent as the front and the second as the
            // reverse. Because validateInput requires at least two images, both keys are always
            // set here.
            List<ViewPicUpload.PicItem> picItems = picUpload.getResult();
            if (picItems.size() > 0)  {
                map.put("idcardFront", picItems.get(0).remotePath);
                Logger.dxw("edit", picItems.get(0).remotePath);
            }
            if (picItems.size() > 1) {
                map.put("idcardRev", picItems.get(1).remotePath);
                Logger.dxw("edit", picItems.get(1).remotePath);
            }
            presenter.editReferralCode(map);
        }



    }

    /**
     * Add mode builds the same map as editCode plus staffName and mobile, and has no id.
     */
    private void addCode() {
        if (validateInput()) {
            Map<String, String> map = new HashMap<>();
            map.put("staffName", nameEt.getText().toString());
            map.put("mobile", phoneEt.getText().toString());
            if (!TextUtils.isEmpty(emailEt.getText().toString())) {
                map.put("email", emailEt.getText().toString());
            }
            map.put("idcardNo", idCardEt.getText().toString());

            List<ViewPicUpload.PicItem> picItems = picUpload.getResult();
            if (picItems.size() > 0) {
                map.put("idcardFront", picItems.get(0).remotePath);
            }
            if (picItems.size() > 1) {
                map.put("idcardRev", picItems.get(1).remotePath);
            }

            presenter.addReferralCode(map);
        }

    }


    /**
     * When resumed, returns RESULT_OK to the fragment that started this one and pops. Otherwise
     * the pop waits for onResume.
     */
    @Override
    public void onEditSuccess() {
        ToastUtil.show("编辑推荐码成功");
        if (isResumed()) {
            setFragmentResult(Activity.RESULT_OK, null);
            pop();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    protected void initView(View view) {
        // The title depends on referralCode, so it is read from the arguments first.
        try {
            // A missing argument or any exception leaves referralCode null, which means add mode.
            // The same read is repeated in initViews.
            referralCode = getArguments().getParcelable("data");
        } catch (Exception ignore) {}
        topBar.setTopTitle(referralCode != null ? R.string.student_edit : R.string.referral_code_add);
        initBackButton();
        ((TextView) findView(R.id.index_referral_code_add_name_tv)).setText(Html.fromHtml(getString(R.string.referral_code_add_name)));
        ((TextView) findView(R.id.index_referral_code_add_phone_tv)).setText(Html.fromHtml(getString(R.string.referral_code_add_phone)));
        ((TextView) findView(R.id.index_referral_code_add_identification_card_num_tv)).setText(Html.fromHtml(getString(R.string.referral_code_add_identification_card_num)));
        ((TextView) findView(R.id.index_referral_code_add_identification_card_pic_tv)).setText(Html.fromHtml(getString(R.string.referral_code_add_identification_card_pic)));

        nameEt = (EditText) findView(R.id.referral_code_add_name_et);
        phoneEt = (EditText) findView(R.id.referral_code_add_phone_et);
        idCardEt = (EditText) findView(R.id.referral_code_add_identification_card_num_et);
        emailEt = (EditText) findView(R.id.referral_code_add_email_et);
        picUpload = (ViewPicUpload) findView(R.id.referral_code_add_identification_card_pic_vpu);
        addButton = (Button) findView(R.id.referral_code_add_add_btn);

        // The submit button is shared by both modes, and referralCode decides which one runs.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referralCode == null) {
                    addCode();
                } else {
                    editCode();
                }
            }
        });

        picUpload.setOpareLinstener(new ViewPicUpload.Listener() {
            @Override
            public void onAddClick() {
                // Opens the gallery picker. The 1002 request code is what onActivityResult
                // switches on.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1002);
            }

            @Override
            public void onItemRemoved() {

            }
        });
        // Run last, after the views above are bound.
        initExplainText();
    }




    
    @Override
    public void onEditFail() {
        ToastUtil.show("编辑推荐码失败");
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.show("新增推荐码成功");
        if (isResumed()) {
            setFragmentResult(Activity.RESULT_OK, null);
            pop();
        } else {
            pendingRefresh = true;
        }
       
    }

    @Override
    public void onAddFail() {
        ToastUtil.show("新增推荐码失败");
    }

    /**
     * onRetry shows the progress indicator and onReloadClick hides it. Both are base-class hooks.
     */
    @Override
    public void onRetry() {
        showProgress();
    }

    /**
     * Injects the presenter, which every call to presenter in this fragment relies on.
     */
    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_referral_code_add;
    }

    /**
     * In edit mode, copies the existing values into the form. Name and phone are disabled because
     * editCode never sends them.
     */
    @Override
    protected void initViews() {
        try {
            referralCode = getArguments().getParcelable("data");
        } catch (Exception ignore) {}

        if (referralCode != null) {
            nameEt.setText(referralCode.getStaffName());
            nameEt.setEnabled(false);
            phoneEt.setText(referralCode.getMobile());
            phoneEt.setEnabled(false);
            if (!TextUtils.isEmpty(referralCode.getIdcardFront())) {
                ViewPicUpload.PicItem picItem = new ViewPicUpload.PicItem();
                picItem.localPath = referralCode.getIdcardFront();
                // remotePath keeps only the last path segment, so "a/b/front.jpg" becomes
                // "front.jpg". With no slash, lastIndexOf returns -1, the start becomes 0 and the
                // whole string is kept. editCode sends this value unless the image is replaced.
                picItem.remotePath = picItem.localPath.substring(picItem.localPath.lastIndexOf("/") + 1, picItem.localPath.length());

                Logger.dxw("in", picItem.remotePath);
                picUpload.addImg(picItem);
            }

            if (!TextUtils.isEmpty(referralCode.getIdcardRev())) {
                ViewPicUpload.PicItem picItem = new ViewPicUpload.PicItem();
                picItem.localPath = referralCode.getIdcardRev();
                picItem.remotePath = picItem.localPath.substring(picItem.localPath.lastIndexOf("/") + 1, picItem.localPath.length());
                Logger.dxw("in", picItem.remotePath);
                picUpload.addImg(picItem);
            }


            if (!TextUtils.isEmpty(referralCode.getEmail())) {
                emailEt.setText(referralCode.getEmail());
            }

            if (!TextUtils.isEmpty(referralCode.getIdcardNo())) {
                idCardEt.setText(referralCode.getIdcardNo());
            }
        }
    }

    @Override
    public void onReloadClick() {
        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early and change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1002:
                Uri selectedUri = data.getData();
                String selectedImagePath = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = _mActivity.getContentResolver().query(selectedUri,
                        filePathColumn, null, null, null);

                // If the media query returns a row, the DATA column gives the file path. Otherwise
                // the URI's own path is tried as a file, and the switch is left through break if
                // that file does not exist.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    selectedImagePath = cursor.getString(columnIndex);
                    cursor.close();

                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    File file = new File(selectedUri.getPath());
                    if (!file.exists()) {
                        ToastUtil.show(getString(R.string.cant_find_pictures));
                        break;
                    }

                    selectedImagePath = file.getAbsolutePath();
                }

                // Only a non-empty path is uploaded. The outcome arrives through
                // onImgUploadSuccess or onImgUploadFail.
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    presenter.uploadImg(selectedImagePath);
                } else {
                    ToastUtil.show(getString(R.string.cant_find_pictures));
                }
        }
    }

    @Override
    public void onImgUploadFail(String failMessage) {
        ToastUtil.show("上传失败，请重传, 原因:"+failMessage);
    }

    @Override
    public void onImgUploadSuccess(ViewPicUpload.PicItem pic) {
        // Uploaded images are appended in the order they arrive, and that order decides which one
        // is sent as the front and which as the reverse.
        picUpload.addImg(pic);
    }


    /**
     * Finishes a success that arrived while the fragment was not resumed. The flag is cleared
     * first so the pop happens only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            setFragmentResult(Activity.RESULT_OK, null);
            pop();
        }

    }

    /**
     * Click target for the phone number in the help text. It calls UpdateUtil.callPhone with the
     * activity. The empty updateDrawState replaces ClickableSpan's default link styling, so the
     * colour comes only from the ForegroundColorSpans.
     */
    class ServiceCallSpan extends ClickableSpan implements View.OnClickListener {

        public ServiceCallSpan() {
        }

        @Override
        public void onClick(View widget) {
            UpdateUtil.callPhone("", _mActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }



}
