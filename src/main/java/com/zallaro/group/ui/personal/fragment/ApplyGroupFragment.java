/*
 * Runs a three-step group certification form: business license, legal person ID front, and ID
 * back. A ViewProcess stepper shows the steps, and a name field sits alongside. Tapping the image
 * opens a camera-or-gallery chooser. The chosen file is uploaded, and the returned key and URL are
 * stored in groupCert under the step that is current when the upload succeeds. Tapping next passes
 * the step, views and groupCert to the presenter's verifyStep, which answers through showStep.
 * Submission ends in onApplySubmitted switching the parent's page. groupCert is the shared state
 * that all of these paths read and write.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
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
import com.zallaro.group.ui.personal.contract.CountdownContract;
import com.zallaro.group.ui.personal.presenter.GroupCertPresenter;
import com.zallaro.group.util.PermissionUtils;
import com.zallaro.group.widget.ViewProcess;

import java.io.File;

public class ApplyGroupFragment extends BasePresenterFragment<GroupCertPresenter> implements CountdownContract.View {

    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.view_process)
    ViewProcess viewProcess;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.simple_iv)
    SimpleDraweeView simpleIv;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.next_btn)
    Button nextBtn;

    /**
     * Not null after onCreate: it is taken from the "group_info" argument or created empty. It
     * collects every value that submit sends.
     */
    GroupCertModel groupCert;
    private RxPermissions permissions;
    /**
     * Holds only the latest upload. A new upload or onDestroyView cancels it.
     */
    private ImageUploader uploadTask;
    /**
     * Output path chosen before the camera intent is launched, then read back when request 1001
     * returns.
     */
    private String imagePath;

    public static ApplyGroupFragment newInstance(GroupCertModel groupCert) {

        Bundle args = new Bundle();
        // The model is put into the arguments only when given. onCreate falls back to a new model
        // either way.
        if (groupCert != null) {
            args.putParcelable("group_info", groupCert);
        }

        ApplyGroupFragment fragment = new ApplyGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupCert = getArguments().getParcelable("group_info");
        }

        // A missing argument or a null parcelable both lead to an empty model, so later code can
        // call groupCert without null checks.
        if (groupCert == null) {
            groupCert = new GroupCertModel();
        }
    }

    @Override
    protected void initView() {
        // Injection supplies the presenter that the click handlers and the upload call use, so it
        // must run before any of them.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_apply;
    }

    @Override
    protected void onViewBound() {
        // RxPermissions is created here, after binding. That means openImageSource needs the view
        // to have been bound.
        permissions = new RxPermissions(activity);
        String tip = activity.getString(R.string.group_cert_tip);
        tipTv.setText(tip);

        initProcessView();
    }

    @Override
    protected void lazyInitData() {

        // Prefills the name. When a license image already exists, it is previewed resized to
        // screen width by 150.
        contentEdit.setText(groupCert.getName());

        if (groupCert.getBizLicense() != null) {
            FrescoLoader.loadImageResized(simpleIv, groupCert.getBizLicense().getUrl(), DensityUtils.getScreenWidth(activity), 150);
        }

    }

    @OnClick({R.id.next_btn, R.id.simple_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // getmProcess is the current step, which starts at 1 from initProcessView. The
                // presenter checks that step's input against groupCert and the given views.
                int process = viewProcess.getmProcess();
                presenter.verifyStep(process, contentEdit, groupCert, titleTv, simpleIv);
                break;
            case R.id.simple_iv:
                showPhotoPicker();
                break;
        }
    }


    /**
     * 提交进度处理
     */
    @Override
    public void showStep(int progress) {
        Logger.d("progress22:" + progress);
        // Progress 4 is one past the three items set in initProcessView. At 4 the collected model
        // is submitted instead of moving the stepper; values 1 to 3 only move the stepper.
        if (progress == 4) {
            presenter.submit(groupCert);
        } else {
            viewProcess.setProgress(progress);
        }

    }

    @Override
    public void onApplySubmitted() {
        // Requires this fragment to be nested in a GroupMainFragment; any other parent fails the
        // cast.
        GroupMainFragment fragment = (GroupMainFragment) getParentFragment();
        fragment.switchPage(1, true);
    }


    private void showPhotoPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        // The index of the tapped item becomes the source passed to openImageSource: 0 takes the
        // camera path, and any other index takes the gallery path.
        String[] items = new String[]{"", "从手机相册选择"};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openImageSource(which);
            }
        });

        builder.show();
    }

    private void uploadImage(String path) {

        // Cancelling the previous uploader keeps an earlier, slower upload from writing its result
        // over a newer one.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        uploadTask = new ImageUploader();
        uploadTask.uploadImage(presenter, 2, null, path, new ImageUploader.UploadListener() {

            @Override
            public void onProgress(UploadTokenModel model, double progress) {
            }

            @Override
            public void onSuccess(UploadTokenModel model) {

                FrescoLoader.loadImageResized(simpleIv, model.getUploadUrl(), DensityUtils.getScreenWidth(activity), 150);

                // The step at success time picks the field: 1 is the license, 2 is the ID front, 3
                // is the ID back, and other values store nothing. Each ImageModel is created only
                // when absent, so an existing one is updated in place.
                switch (viewProcess.getmProcess()) {
                    case 1:
                        if (groupCert.getBizLicense() == null) {
                            groupCert.setBizLicense(new ImageModel());
                        }
                        groupCert.getBizLicense().setKey(model.getUploadKey());
                        groupCert.getBizLicense().setUrl(model.getUploadUrl());
                        break;
                    case 2:
                        if (groupCert.getLegalCardFront() == null) {
                            groupCert.setLegalCardFront(new ImageModel());
                        }
                        groupCert.getLegalCardFront().setKey(model.getUploadKey());
                        groupCert.getLegalCardFront().setUrl(model.getUploadUrl());
                        break;
                    case 3:
                        if (groupCert.getLegalCardRev() == null) {
                            groupCert.setLegalCardRev(new ImageModel());
                        }
                        groupCert.getLegalCardRev().setKey(model.getUploadKey());
                        groupCert.getLegalCardRev().setUrl(model.getUploadUrl());
                        break;
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Shows the error text and hides the loading dialog that onStart opened.
                ToastUtils.show(errMsg);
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

    private void openImageSource(final int source) {
        // Storage and camera permissions are requested together for either source. The picker
        // opens only from onGranted.
        PermissionUtils.requestStorageAndCameraPermission(activity, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                if (source == 0) {
                    File cacheDir = CacheDirUtils.getDiskDir(activity, "/group/cache/img/");

                    String imgDir = cacheDir.getAbsolutePath();
                    File savePath = new File(imgDir);
                    // Creates the cache image directory if needed, so the camera app has a folder
                    // to write into.
                    if (!savePath.exists()) {
                        savePath.mkdirs();
                    }

                    // Naming the file by the current millisecond gives each capture its own file
                    // in that directory.
                    String timeStamp = System.currentTimeMillis() + ".jpg";
                    File imgFile = new File(savePath, timeStamp);
                    imagePath = imgFile.getAbsolutePath();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imgFile) :
                                    Uri.fromFile(imgFile));
                    // Request code 1001 marks camera results and 1002 marks gallery results.
                    // onActivityResult matches on these codes.
                    startActivityForResult(intent, 1001);

                } else {
                    Intent intent;
                    // Below KitKat the image is chosen through GET_CONTENT with an image type.
                    // From KitKat on, PICK over external images is used.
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
        // Cancelled or failed results fall through and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null) {
                        Uri uri = data.getData();
                        String imgPath;
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Resolves the returned URI to a file path through the MediaStore DATA
                        // column. The cursor is closed on both branches.
                        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imgPath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // When the query returns no rows, the URI's path is tried directly as
                            // a file. If that file does not exist, a toast is shown and break
                            // leaves the switch without uploading.
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                ToastUtils.show(getString(R.string.cant_find_pictures));
                                break;
                            }
                            imgPath = file.getAbsolutePath();
                        }
                        // A null or empty path from the DATA column also ends in the toast instead
                        // of an upload.
                        if (!TextUtils.isEmpty(imgPath)) {
                            uploadImage(imgPath);
                        } else {
                            ToastUtils.show(getString(R.string.cant_find_pictures));
                        }
                    }
                    break;
                case 1001:
                    // The camera wrote to the preset imagePath, so the result intent is not read.
                    uploadImage(imagePath);
                    break;
            }
        }
    }

    /**
     * Holder for one stepper item. getView hands ViewProcess the checkable icon view.
     */
    public class ProgressViewHolder extends ViewProcess.Item {
        CheckedTextView checkBox;
        TextView titleText;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckedTextView) itemView.findViewById(R.id.image_view);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);

        }

        @Override
        public View getView() {
            return checkBox;
        }

    }

    private void initProcessView() {
        // The stepper gets three items and starts at step 1.
        viewProcess.setAdapter(3, new ViewProcess.ItemAdapter() {
            @Override
            public ViewProcess.Item createItem(ViewProcess parent) {
                return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_progress, parent, false));
            }

            @Override
            public void updateItem(ViewProcess.Item item, int selectNum, int position) {
                ProgressViewHolder holder = (ProgressViewHolder) item;

                // An item is checked and accent-coloured when its index plus one is at most the
                // current step. Example at step 2: index 0 (1 <= 2) and index 1 (2 <= 2) are
                // checked, and index 2 (3 <= 2) is not.
                if (selectNum + 1 <= position) {
                    holder.checkBox.setChecked(true);
                    holder.titleText.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.checkBox.setChecked(false);
                    holder.titleText.setTextColor(Color.parseColor(""));
                }

                // The index picks each item's title and icon pair. The icon chosen depends on the
                // checked state set just above, so that step must come first.
                switch (selectNum) {
                    case 0:
                        holder.titleText.setText("上传营业执照副本");
                        Drawable check = getResources().getDrawable(R.drawable.group_license_check);
                        Drawable unCheck = getResources().getDrawable(R.drawable.group_license_un_check);
                        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(holder.checkBox.isChecked() ? check : unCheck, null, null, null);
                        break;
                    case 1:
                        holder.titleText.setText("上传法人正面身份证");
                        check = getResources().getDrawable(R.drawable.group_idcard_check);
                        unCheck = getResources().getDrawable(R.drawable.group_idcard_uncheck);
                        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(holder.checkBox.isChecked() ? check : unCheck, null, null, null);
                        break;

                    case 2:
                        holder.titleText.setText("上传法人反面身份证");
                        check = getResources().getDrawable(R.drawable.group_idcard2_check);
                        unCheck = getResources().getDrawable(R.drawable.group_idcard2_uncheck);
                        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(holder.checkBox.isChecked() ? check : unCheck, null, null, null);
                        break;

                }
            }
        }).setProgress(1);
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending upload so its callbacks do not reach views that are being destroyed.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        super.onDestroyView();
    }
}
