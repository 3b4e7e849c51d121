/*
 * Shows a certified organization's name, legal representative and logo, and lets the user replace
 * the logo with a camera shot or a gallery image. The GroupCertModel arrives in the arguments
 * bundle in onCreate and is read in onViewBound, so instances must come from newInstance. Tapping
 * the logo opens a chooser, requestPick gets permission and launches the picker, onActivityResult
 * turns the result into a file path, and uploadLogo sends that path through ImageUploader. When
 * the upload succeeds, the model's logo is updated in place and the presenter receives the new
 * key; showLogo redraws from that updated model.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.DensityUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.GroupCertModel;
import com.zallaro.group.been.personal.ImageModel;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.imageupload.ImageUploader;
import com.zallaro.group.ui.personal.contract.AccountCancelContract;
import com.zallaro.group.ui.personal.presenter.GroupLogoPresenter;
import com.zallaro.group.util.PermissionUtils;

import java.io.File;

/**
 * 机构认证的信息
 */

public class GroupCertFragment extends BasePresenterFragment<GroupLogoPresenter> implements AccountCancelContract.View{

    @BindView(R.id.group_logo_iv)
    SimpleDraweeView groupLogoIv;
    @BindView(R.id.group_name_tv)
    TextView groupNameTv;
    @BindView(R.id.legal_tv)
    TextView legalTv;
    /**
     * Read from the arguments in onCreate. onSuccess mutates its logo, so showLogo draws the newly
     * uploaded URL.
     */
    GroupCertModel groupCert;
    /**
     * Holds the upload in flight so that a new pick or onDestroy can cancel it; this fragment
     * starts a new upload only after cancelling the previous one.
     */
    private ImageUploader logoUploader;
    /**
     * Set just before the camera is launched and read back for request 1001, because the output
     * file location is chosen here rather than taken from the result intent.
     */
    private String capturePath;

    /**
     * Created in onViewBound from the host activity and used by requestPick.
     */
    private RxPermissions permissionHelper;

    /**
     * Stores the model under "group_info", the same key onCreate reads, so the two must change
     * together.
     */
    public static GroupCertFragment newInstance(GroupCertModel groupCert) {
        Bundle args = new Bundle();
        args.putParcelable("group_info", groupCert);
        GroupCertFragment fragment = new GroupCertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built by newInstance; otherwise getArguments returns
        // null.
        groupCert = getArguments().getParcelable("group_info");
    }

    @Override
    protected void initView() {
        // Injects this fragment's dependencies from the component that the base class creates.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_cert;
    }

    @Override
    protected void onViewBound() {
        // Created here because RxPermissions needs the host activity, which mActivity provides.
        permissionHelper = new RxPermissions(mActivity);
        groupNameTv.setText(groupCert.getName());
        // The legal person's name is inserted into the R.string.group_legal format string.
        legalTv.setText(String.format(mActivity.getString(R.string.group_legal), groupCert.getLegalPerson()));
        // A logo counts as present only when both the ImageModel and its URL are non-empty. For
        // example, a logo object with an empty URL falls through to the placeholder branch.
        if(groupCert.getLogo() != null && !TextUtils.isEmpty(groupCert.getLogo().getUrl())){
            // Decodes at screen width by 152dp converted to pixels. showLogo uses the same size,
            // so both paths request the same decode.
            FrescoLoader.loadImageFixedSize(groupLogoIv,
                    groupCert.getLogo().getUrl(),
                    DensityUtils.getScreenWidth(mActivity),
                    DensityUtils.dp2px(mActivity,152.0F));
        }else {
            // Without a URL, only the placeholder and failure drawables (both centered) and a
            // center-crop scale type are configured.
            FrescoLoader.of(groupLogoIv)
                    .setPlaceholder(mActivity.getResources().getDrawable(R.drawable.group_logo_un_upload), ScalingUtils.ScaleType.CENTER)
                    .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailure(mActivity.getResources().getDrawable(R.drawable.group_logo_un_upload), ScalingUtils.ScaleType.CENTER);
        }
        // The logo can be tapped in both cases, so an existing logo can also be replaced.
        groupLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
    }

    @Override
    protected void lazyInitData() {

    }

    /**
     * Item order matters: index 0 (the first item) makes requestPick launch the camera, and index
     * 1 opens the gallery.
     */
    private void showPickDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("上传图片");
        builder.setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPick(which);
            }
        });
        builder.show();
    }

    /**
     * Only onGranted is implemented, so this method launches nothing unless PermissionUtils
     * reports the storage and camera permissions as granted.
     */
    private void requestPick(final int source) {
        PermissionUtils.requestStorageAndCameraPermission(mActivity, permissionHelper, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                if (source == 0) {
                    // Creates the cache directory tree if needed before naming a file inside it.
                    String pathDir = CacheDirUtils.getDiskDir(mActivity, "/group/cache/img/").getAbsolutePath();
                    File pathFile = new File(pathDir);
                    if (!pathFile.exists()) {
                        pathFile.mkdirs();
                    }

                    // Names the file by the current time in milliseconds, so each capture gets a
                    // new file unless two captures land in the same millisecond.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File fileImage = new File(pathFile, fileName);
                    capturePath = fileImage.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri fUri;
                    // From Android N on, file URIs cannot be passed to another app, so a
                    // FileProvider content URI is used instead. Its authority, package name plus
                    // ".fileprovider", must match the provider declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", fileImage);
                    } else {
                        fUri = Uri.fromFile(fileImage);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fUri);
                    // Request codes 1001 and 1002 are matched in onActivityResult. Calling the
                    // fragment's startActivityForResult routes the result back to this fragment.
                    startActivityForResult(intent, 1001);
                } else {
                    Intent intent = null;
                    // Before KitKat, GET_CONTENT with an image MIME type is used; from KitKat on,
                    // PICK against the external images collection.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, 1002);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the current logo untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    uploadLogo(capturePath);
                    break;

                case 1002:
                    if (data != null) {
                        // Tries the MediaStore DATA column first. If the query returns no row, the
                        // URI's path is treated directly as a file path, which covers plain file
                        // URIs.
                        Uri uri = data.getData();
                        ContentResolver cr = mActivity.getContentResolver();
                        String[] projection = new String[]{MediaStore.Images.Media.DATA};
                        Cursor cursor = cr.query(uri, projection, null, null, null);
                        String path = null;
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex(projection[0]));
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            String filePath = uri.getPath();
                            File temp = new File(filePath);
                            if (!temp.exists()) {
                                ToastUtils.show(getString(R.string.cant_find_pictures));
                                return;
                            }
                            path = temp.getAbsolutePath();
                        }

                        // A row whose DATA value is null or empty also ends here, with the same
                        // not-found toast.
                        if (!TextUtils.isEmpty(path)) {
                            uploadLogo(path);
                        } else {
                            ToastUtils.show(getString(R.string.cant_find_pictures));
                        }
                    }
                    break;
            }
        }
    }

    private void uploadLogo(String imagePath){
        // Cancels any earlier upload so that only the latest pick can update the model.
        if (logoUploader != null) {
            logoUploader.cancel();
        }
        logoUploader = new ImageUploader();
        logoUploader.uploadImage(presenter, 2, null, imagePath, new ImageUploader.UploadListener() {
            @Override
            public void onProgress(UploadTokenModel uploadToken, double progress) {

            }

            @Override
            public void onSuccess(UploadTokenModel uploadToken) {
                // Reuses the existing ImageModel when there is one, so its other fields are kept
                // and only the URL and key are overwritten.
                ImageModel logoImg = groupCert.getLogo();
                if(logoImg == null){
                    logoImg = new ImageModel();
                }
                logoImg.setUrl(uploadToken.getUploadUrl());
                logoImg.setKey(uploadToken.getUploadKey());
                groupCert.setLogo(logoImg);
                // The presenter gets the new key only after the image upload itself has succeeded.
                // By then the local model already holds the URL that showLogo draws.
                presenter.updateLogo(groupCert.getId(), uploadToken.getUploadKey());
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failure leaves the model unchanged and dismisses the loading dialog here as
                // well as in onFinish.
                ToastUtils.show(errorMsg);
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight upload before the fragment is destroyed.
        if (logoUploader != null) {
            logoUploader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showLogo() {
        // Draws the logo URL that onSuccess stored on groupCert, at the same size as onViewBound.
        FrescoLoader.loadImageFixedSize(groupLogoIv,
                groupCert.getLogo().getUrl(),
                DensityUtils.getScreenWidth(mActivity),
                DensityUtils.dp2px(mActivity,152.0F));
    }
}
