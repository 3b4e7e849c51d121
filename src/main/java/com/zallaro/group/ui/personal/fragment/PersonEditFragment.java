/*
 * Lets the signed-in user view and change their avatar and nickname. loadData fills the rows from
 * UserSession and turns on the refresh indicator. requestData asks ProfilePresenter for the
 * profile, and the showUser or showFailure callbacks turn the indicator off. A new avatar comes
 * from the camera or the gallery: launchAvatarPicker asks for permission and starts an activity,
 * onActivityResult turns the result into a file path, and uploadAvatar sends that file with
 * ImageUploader before passing the uploaded URL and key to the presenter. The nickname dialog
 * sends the trimmed text to presenter.updateNickName.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.BindPhoneContract;
import com.zallaro.group.ui.personal.presenter.ProfilePresenter;
import com.zallaro.group.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.group.util.PermissionUtils;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.imageupload.ImageUploader;

import java.io.File;

/**
 * Use the {@link PersonEditFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonEditFragment extends BaseRefreshFragment<ProfilePresenter>
        implements BindPhoneContract.View {

    @BindView(R.id.my_icon)
    SimpleDraweeView myIcon;
    @BindView(R.id.my_person_head_icon)
    LinearLayout myPersonHeadIcon;
    @BindView(R.id.my_person_mobile)
    ViewIndexImgFiledValuePointGo myPersonMobile;
    @BindView(R.id.my_person_nickname)
    ViewIndexImgFiledValuePointGo myPersonNickname;

    /**
     * Absolute path of the file the camera was told to write. It is set before the capture
     * activity starts and read in onActivityResult for request 1001, so it has to be a field
     * rather than a local.
     */
    private String avatarPath;
    /**
     * The current upload, kept so that a new pick or onDestroy can cancel it first.
     */
    private ImageUploader avatarUploader;
    /**
     * Created once in initViews from the host activity and reused for every permission request.
     */
    private RxPermissions rxPermissions;

    /**
     * Passes an empty arguments Bundle; the fragment reads no arguments.
     */
    public static PersonEditFragment newInstance() {
        PersonEditFragment fragment = new PersonEditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_edit;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // rxPermissions has to exist before any click reaches launchAvatarPicker, which hands it
        // to PermissionUtils.
        rxPermissions = new RxPermissions(activity);
        setToolbarTitle(toolbar, R.string.person_title);
        // The mobile row hides its go indicator and, unlike the nickname row, has no click
        // handler.
        myPersonMobile.setGoVisible(false);
    }

    @Override
    protected void loadData() {
        // With no user in UserSession there is nothing to edit, so the host activity closes
        // instead of showing empty rows.
        if (UserSession.getInstance().getUserInfo() == null) {
            activity.finish();
        } else {
            myPersonMobile.setValue(UserSession.getInstance().getUserInfo().getMobile());
            myPersonNickname.setValue(UserSession.getInstance().getUserInfo().getNickName());
            FrescoLoader.loadImageResized(myIcon, UserSession.getInstance().getUserInfo().getAvatar(), 52, 52);
            // Turns on the refresh indicator. The fuller profile comes back through showUser or
            // showFailure, and both turn it off.
            setRefreshingDelayed(true);
        }
    }

    @OnClick({R.id.my_person_head_icon, R.id.my_person_nickname})
    public void onViewClicked(View view) {
        // Only the head icon and nickname rows are bound to this handler; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.my_person_head_icon:
                showAvatarPickDialog();
                break;
            case R.id.my_person_nickname:
                showNicknameDialog("修改昵称");
                break;
        }
    }

    /**
     * 显示头像上传选择弹窗
     */
    private void showAvatarPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择头像");
        // which is the zero-based index of the tapped item, so the first entry gives 0 (camera)
        // and the second gives 1 (gallery), matching the type check in launchAvatarPicker.
        builder.setItems(new String[]{"拍照", "从手机相册选择"}, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                launchAvatarPicker(which);
            }
        });
        builder.show();
    }

    /**
     * 头像选择
     *
     * @param type 0 为拍照，其他为相册选取
     */
    private void launchAvatarPicker(final int type) {
        // The intent is built and started only inside onGranted.
        PermissionUtils.requestStorageAndCameraPermission(activity, rxPermissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent;
                if (type == 0) {
                    // 拍照
                    File path = CacheDirUtils.getDiskDir(activity, "/group/cache/img/");
                    String absolutePath = path.getAbsolutePath();
                    File mainFile = new File(absolutePath);
                    if (!mainFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        mainFile.mkdirs();
                    }

                    // Naming the file by the current milliseconds gives each capture its own file
                    // instead of overwriting the last one.
                    String child = System.currentTimeMillis() + ".jpg";
                    File file = new File(mainFile, child);

                    // Stored before launching, because ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT does
                    // not return the written path in its result.
                    avatarPath = file.getAbsolutePath();
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 将文件转换成Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    // onActivityResult treats request code 1001 as a camera result.
                    startActivityForResult(intent, 1001);
                } else {
                    // 相册选取
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    // Request code 1002 marks a gallery result in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a different result code and are ignored, so the current avatar
        // stays as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // 拍照返回
                    // avatarPath was set in launchAvatarPicker just before the camera was started.
                    uploadAvatar(avatarPath);
                    break;
                case 1002: // 相册返回
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = "";
                        // The picked Uri is queried for the MediaStore DATA column, which holds
                        // the file path of a media-store image.
                        String[] projection = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            path = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                ToastUtils.show(getString(R.string.cant_find_pictures));
                                return;
                            }
                            path = file.getAbsolutePath();
                        }

                        // An empty path, such as a null DATA value read from the cursor, shows the
                        // same toast instead of starting an upload.
                        if (!TextUtils.isEmpty(path)) {
                            uploadAvatar(path);
                        } else {
                            ToastUtils.show(getString(R.string.cant_find_pictures));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String imgPath) {
        // Only one upload runs at a time: any earlier one is cancelled before a new ImageUploader
        // replaces it.
        if (avatarUploader != null) {
            avatarUploader.cancel();
        }
        avatarUploader = new ImageUploader();
        // onStart shows a progress dialog, onFailure and onFinish dismiss it, and onFailure also
        // shows the message. On success the uploaded URL and key go to presenter.updateAvatar; the
        // picture on screen changes only when showAvatar is called.
        avatarUploader.uploadImage(presenter, 1, null, imgPath, new ImageUploader.UploadListener() {
            @Override
            public void onProgress(UploadTokenModel tokenModel, double percent) {

            }

            @Override
            public void onSuccess(UploadTokenModel tokenModel) {
                Logger.d(tokenModel.getUploadUrl());
                presenter.updateAvatar(tokenModel.getUploadUrl(), tokenModel.getUploadKey());
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onStart() {
                showProgressDialog("正在上传头像");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * msg becomes the dialog message, and the EditText is filled with the nickname currently shown
     * in the row.
     */
    private void showNicknameDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        final EditText editText = new EditText(activity);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                me.yokeyword.fragmentation.SupportHelper.hideSoftInput(editText);
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                me.yokeyword.fragmentation.SupportHelper.hideSoftInput(editText);
                // The text is trimmed, so surrounding spaces are dropped. An empty result is still
                // passed to the presenter.
                presenter.updateNickName(editText.getText().toString().trim());
            }
        });
        AlertDialog dialog = builder.create();
        editText.setText(myPersonNickname.getValue());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setTextColor(Color.parseColor("#666666"));
        // The 80-pixel left and right spacing insets the field inside the dialog.
        dialog.setView(editText, 80, 0, 80, 0);
        // A touch outside the dialog does not close it. Both buttons hide the keyboard before the
        // dialog closes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Opens the keyboard on the field right after the dialog is shown.
        showSoftInput(editText);
    }

    /**
     * The new nickname is shown in the nickname row.
     */
    @Override
    public void showNickName(String nickName) {
        myPersonNickname.setValue(nickName);
    }

    /**
     * The avatar image is loaded from url at 52×52, the same size as in loadData and showUser.
     */
    @Override
    public void showAvatar(String url) {
        FrescoLoader.loadImageResized(myIcon, url, 52, 52);
    }

    @Override
    public void showUser(UserModel userModel) {
        // Turns off the refresh indicator, then refills all three rows from the loaded profile,
        // replacing the UserSession values shown by loadData.
        setRefreshingDelayed(false);
        myPersonMobile.setValue(userModel.getMobile());
        myPersonNickname.setValue(userModel.getNickName());
        FrescoLoader.loadImageResized(myIcon, userModel.getAvatar(), 52, 52);
    }

    @Override
    public void showFailure(int rspCd, String msg) {
        // On failure only the indicator is turned off; the rows keep the UserSession values from
        // loadData.
        setRefreshingDelayed(false);
    }

    @Override
    public void onDestroy() {
        // Cancels any upload still running before the fragment is destroyed.
        if (avatarUploader != null) {
            avatarUploader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void requestData() {
        // Asks the presenter to load the profile; showUser or showFailure follows and turns the
        // refresh indicator off.
        presenter.loadProfile();
    }
}
