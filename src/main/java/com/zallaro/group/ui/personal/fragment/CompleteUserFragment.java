/*
 * Lets the user set an avatar image and a name, submits them through the presenter, then closes
 * the activity. Choosing an avatar goes through a dialog, a permission request, and then either
 * the camera or the gallery. The result arrives in onActivityResult and the file goes to
 * ImageCompressor, whose success token is stored in uploadToken and shown in the avatar view. On
 * apply, a held token is uploaded through ImageUploader and the profile is updated on success.
 * Without a token, a non-empty name is submitted alone, and otherwise the activity simply closes.
 * onProfileUpdated ends the flow by finishing the activity.
 */
package com.zallaro.group.ui.personal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.FrescoLoader;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BasePresenterFragment;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.ui.personal.contract.RefreshContract;
import com.zallaro.group.ui.personal.presenter.UserInfoPresenter;
import com.zallaro.group.util.PermissionUtils;
import com.zallaro.group.imageupload.ImageCompressor;
import com.zallaro.group.imageupload.ImageUploader;
import com.zallaro.group.imageupload.UploadCallback;

import java.io.File;
import java.util.ArrayList;

public class CompleteUserFragment extends BasePresenterFragment<UserInfoPresenter>
    implements RefreshContract.View {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.user_icon_sdv)
  SimpleDraweeView userIconSdv;
  @BindView(R.id.apply_btn)
  Button applyBtn;
  @BindView(R.id.top_title_tv)
  TextView topTitleTv;
  @BindView(R.id.user_name_edit)
  EditText userNameEdit;

  /**
   * Created on the first focus of the name field. onDestroyView clears its pending posts so they
   * do not run after teardown.
   */
  private Handler handler;
  /**
   * The path the camera is told to write to. It is set before the capture intent starts and read
   * back when request 1001 returns.
   */
  private String imagePath;
  /**
   * Set only by a successful compression. Whether it is present decides if apply uploads an
   * avatar.
   */
  private UploadTokenModel uploadToken;
  /**
   * At most one uploader is live: a new one cancels the previous one, and cancelling the progress
   * dialog or tearing down the view cancels it too.
   */
  private ImageUploader imageUploader;
  /**
   * Read from the arguments and passed unchanged to every updateProfile call.
   */
  private UserModel userModel;
  /**
   * Created in onViewBound and used for the permission request that comes before either image
   * source opens.
   */
  private RxPermissions permissions;

  public CompleteUserFragment() {
  }

  /**
   * The model is stored as a Parcelable under the key UserModel and read back in onCreate.
   */
  public static CompleteUserFragment newInstance(UserModel userModel) {
    Bundle args = new Bundle();
    args.putParcelable("UserModel", userModel);
    CompleteUserFragment fragment = new CompleteUserFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, userModel stays null, and null is what updateProfile then receives.
    if (null != getArguments()) {
      userModel = getArguments().getParcelable("UserModel");
    }
  }

  @Override
  protected void initView() {
    // Injection here supplies the presenter used by both the compress call and every submit call.
    getFragmentComponent().inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_complete_user;
  }

  @Override
  protected void onViewBound() {
    toolbar.setTitle("完善信息");
    // setHasOptionsMenu is needed for onCreateOptionsMenu to be called at all. Making the toolbar
    // the support action bar puts that menu on it.
    setHasOptionsMenu(true);
    ((AppCompatActivity) _mActivity).setSupportActionBar(toolbar);
    SpannableString styledText =
        new SpannableString(_mActivity.getString(R.string.complete_title));
    // The size-23 dip span and the bold span cover characters 0 to 6 of the string resource. The
    // resource must have at least seven characters, or setSpan throws.
    styledText.setSpan(new AbsoluteSizeSpan(23, true), 0, 7,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, 7,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    topTitleTv.setText(styledText);
    userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          if (handler == null) {
            handler = new Handler();
          }
          // Scrolls to the bottom 300 ms after the name field gains focus. The null check covers
          // scrollView having been cleared by the time the post runs.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (scrollView != null) {
                Logger.d("FOCUS_DOWN");
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
              }
            }
          }, 300);
        }
      }
    });
    permissions = new RxPermissions(_mActivity);
  }

  @Override
  protected void lazyInitData() {

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_jump, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_jump:
        // The jump item finishes the activity without submitting anything.
        _mActivity.finish();
        return true;

      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @OnClick({R.id.user_icon_sdv, R.id.apply_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.user_icon_sdv:
        //选择头像来源
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        // The tapped item's index is passed on unchanged: 0 for the first item, and any other
        // value for the second.
        builder.setTitle("选择头像");
        builder.setItems(new String[] { "拍照", "从手机相册选择" },
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                chooseImageSource(which);
              }
            });
        builder.show();
        break;
      case R.id.apply_btn:
        // A held token takes priority, so the image is submitted even when the name is empty.
        if (uploadToken != null) {
          //有头像
          uploadAndSubmit();
        } else if (!TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
          //有姓名
          showProgressDialog("正在提交...");
          // Passes null in place of an upload token, so only the trimmed name goes with the model.
          presenter.updateProfile(userNameEdit.getText().toString().trim(),
              null, userModel);
        } else {
          //都没有，直接关闭
          _mActivity.finish();
        }
        break;
    }
  }

  @Override
  public void onProfileUpdated() {
    // Finishing the activity here is the only exit after a successful submit.
    _mActivity.finish();
  }

  @Override
  protected void onProgressCancel() {
    super.onProgressCancel();
    // Cancelling the progress dialog also cancels a running upload, so the submit does not
    // continue in the background.
    if (imageUploader != null) {
      imageUploader.cancel();
    }
  }

  @Override
  public void onDestroyView() {
    // Pending scroll posts and any upload are stopped before super.onDestroyView.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (imageUploader != null) {
      imageUploader.cancel();
    }
    super.onDestroyView();
  }

  /**
   * 拍照或者本地选择图片
   *
   * @param source
   */
  private void chooseImageSource(int source) {
    PermissionUtils.requestStorageAndCameraPermission(_mActivity, permissions,
        new PermissionUtils.PermissionCallback() {
          @Override
          public void onGranted() {
            // Source 0 is the camera; every other value opens the gallery.
            if (source == 0) {
              //照相
              String dir = CacheDirUtils.getDiskDir(_mActivity,
                  "/group/cache/img/").getAbsolutePath();
              // The directory is created if it is missing, so the camera has somewhere to write
              // the file.
              File parent = new File(dir);
              if (!parent.exists()) {
                parent.mkdirs();
              }
              // A millisecond timestamp gives each capture its own file name.
              String name = System.currentTimeMillis() + ".jpg";
              File imageFile = new File(parent, name);
              imagePath = imageFile.getAbsolutePath();
              Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              Uri uri;
              //兼容N及以上版本
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, passing a file Uri to another app throws
                // FileUriExposedException. So a content Uri is built through FileProvider with the
                // authority packageName plus ".fileprovider", and that authority must match the
                // provider the app declares.
                uri = FileProvider.getUriForFile(_mActivity,
                    _mActivity.getPackageName() + ".fileprovider",
                    imageFile);
              } else {
                uri = Uri.fromFile(imageFile);
              }
              // EXTRA_OUTPUT makes the camera write to that file instead of returning the image in
              // the Intent. That is why request 1001 reads imagePath and never reads data.
              intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

              startActivityForResult(intent, 1001);
            } else {
              //选择照片
              Intent intent;
              // Below KitKat, GET_CONTENT with an image type is used; from KitKat on, ACTION_PICK
              // runs against the external images table.
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
              } else {
                intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              }
              startActivityForResult(intent, 1002);
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not RESULT_OK are ignored, so a cancelled capture or pick changes nothing.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1001:
          //照相返回
          uploadImage(imagePath);
          break;
        case 1002:
          // A gallery result without a Uri is ignored.
          if (data != null && data.getData() != null) {
            //访问相册返回
            Uri uri = data.getData();
            String imagePath;
            // The media store's DATA column is queried for a file path. A null cursor or an empty
            // one sends the code to the fallback below.
            String[] proj = { MediaStore.Images.Media.DATA };
            //好像是android多媒体数据库的封装接口，具体的看Android文档
            Cursor cursor =
                _mActivity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
              //获得用户选择的图片的索引值
              cursor.moveToFirst();
              // Only the first row is read, since a single Uri was picked.
              int columnIndex = cursor.getColumnIndex(proj[0]);
              //返回索引值对应的路径
              imagePath = cursor.getString(columnIndex);
              cursor.close();
            } else {
              if (cursor != null) {
                cursor.close();
              }
              // The fallback treats the Uri's path as a file path. If no file exists there, a
              // toast is shown and nothing is uploaded.
              File file = new File(uri.getPath());
              if (!file.exists()) {
                ToastUtils.show(getString(R.string.cant_find_pictures));
                // This break leaves the switch, which skips the upload.
                break;
              }
              imagePath = file.getAbsolutePath();
            }
            // The path column can come back null or empty, so the path is checked before
            // uploading.
            if (!TextUtils.isEmpty(imagePath)) {
              uploadImage(imagePath);
            } else {
              ToastUtils.show(getString(R.string.cant_find_pictures));
            }
          }
          break;
      }
    }
  }

  /**
   * 压缩图片并上传
   */
  public void uploadImage(String imagePath) {
    // An empty path returns quietly. This also covers a camera result arriving when imagePath was
    // never set.
    if (TextUtils.isEmpty(imagePath)) return;
    ArrayList<String> arrayList = new ArrayList<>();
    arrayList.add(imagePath);
    // The presenter is handed to the compressor. On success, the token is kept for apply and its
    // compressed file is shown at 84 by 84.
    ImageCompressor.compressAndUpload(presenter, arrayList, null,
        new ImageCompressor.CompressCallback() {
          @Override
          public void onStart() {

          }

          @Override
          public void onSuccess(UploadTokenModel uploadToken) {
            // Overwrites any earlier token, so only the most recently chosen image is submitted.
            CompleteUserFragment.this.uploadToken = uploadToken;
            FrescoLoader.loadLocalImage(userIconSdv,
                uploadToken.getCompressFilePath(), 84, 84);
          }

          @Override
          public void onFailure() {

          }

          @Override
          public void onFinish() {

          }
        });
  }

  /**
   * 上传图片
   */
  public void uploadAndSubmit() {
    // Any previous uploader is cancelled before a new one replaces it.
    if (imageUploader != null) {
      imageUploader.cancel();
    }
    imageUploader = new ImageUploader();
    imageUploader.uploadModel(presenter, uploadToken, 1, new UploadCallback() {
      @Override
      public void onStart() {
        // The dialog opens only once the upload starts, whereas the name-only path opens it before
        // calling the presenter.
        showProgressDialog("正在提交...");
      }

      @Override
      public void onProgress(UploadTokenModel uploadTokenModel, double percent) {
      }

      @Override
      public void onSuccess(UploadTokenModel uploadTokenModel) {
        // The name is read when the upload succeeds, not when apply was pressed.
        presenter.updateProfile(userNameEdit.getText().toString().trim(),
            uploadTokenModel, userModel);
      }

      @Override
      public void onAllFailure(ArrayList<UploadTokenModel> failureUploadTokens,
          String error) {
        // On failure the dialog closes and uploadToken is kept, so pressing apply again retries
        // the upload.
        dismissLoading();
      }

      @Override
      public void onAllSuccess(ArrayList<UploadTokenModel> uploadRecords) {

      }
    });
  }
}
