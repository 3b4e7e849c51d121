/*
 * Lets the user compose either a new post (commType 2) or a reply to commId (commType 1), with
 * images attached. In post mode it first asks the presenter for categories and shows the body only
 * when showCommTypes arrives. In any other mode the body shows at once and pull-to-refresh is off.
 * Captured or picked images are compressed and uploaded through ImageCompressor into the images
 * list, which also backs the thumbnail grid. The release item checks login and non-empty text,
 * runs ImageUploader over images, and submits only when every model reports success. The
 * presenter's onSubmitSuccess then finishes the screen, deferred until the fragment is visible
 * again if needed.
 */
package com.zallaro.group.ui.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.ui.ShowBigImgActivity;
import com.zallaro.base.utils.CacheDirUtils;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.base.widget.MyGridView;
import com.zallaro.base.widget.recyclerview.divider.grid.GridDividerBuilder;
import com.zallaro.base.widget.recyclerview.divider.linear.DividerBuilder;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseRefreshFragment;
import com.zallaro.group.been.communication.CommTypeModel;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.model.IntPair;
import com.zallaro.group.model.IntValue;
import com.zallaro.group.ui.home.adapter.AddImageAdapter;
import com.zallaro.group.ui.home.adapter.CommTypeAdapter;
import com.zallaro.group.ui.home.contract.HomeContract;
import com.zallaro.group.ui.home.presenter.PostPresenter;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.util.PermissionUtils;
import com.zallaro.group.util.UserSession;
import com.zallaro.group.imageupload.ImageCompressor;
import com.zallaro.group.imageupload.ImageUploader;
import com.zallaro.group.imageupload.UploadCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import multiimage.picker.ImagePicker;

public class AddCommunicationFragment extends BaseRefreshFragment<PostPresenter> implements HomeContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_edit)
    EditText editText;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.type_view)
    LinearLayout typeView;
    @BindView(R.id.body_view)
    LinearLayout bodyView;

    /**
     * 2 means a new post and 1 a reply, as submit shows; setupViewsByType treats every value other
     * than 2 as reply mode.
     */
    private int commType;
    private int commId;
    CommTypeAdapter commTypeAdapter;
    /**
     * Set just before the camera is launched, so the result for request 1001 knows which file the
     * camera wrote.
     */
    private String cameraImagePath;
    /**
     * Set when a submit succeeds while the fragment is hidden; onSupportVisible clears it and
     * finishes.
     */
    private boolean refreshOnResume;

    /**
     * Only one uploader is kept: a new release cancels the previous one, and destroying the view
     * or cancelling the progress dialog cancels it too.
     */
    private ImageUploader uploader;
    /**
     * Shared by the thumbnail adapter, the preview and the uploader; after an upload round it is
     * replaced by the uploader's result list.
     */
    private ArrayList<UploadTokenModel> images = new ArrayList<>();
    private AddImageAdapter imageAdapter;
    private RxPermissions permissions;

    /**
     * Both values go into the arguments bundle so they survive fragment recreation; readArguments
     * copies them back into fields.
     */
    public static AddCommunicationFragment newInstance(int type, int commId) {
        Bundle args = new Bundle();
        args.putInt("comm_type", type);
        args.putInt("comm_id", commId);
        AddCommunicationFragment instance = new AddCommunicationFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        commType = getArguments().getInt("comm_type");
        commId = getArguments().getInt("comm_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_comm;
    }

    @Override
    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        permissions = new RxPermissions(activity);

        setupViewsByType();
        setupRecyclerView();
    }

    @Override
    protected void loadData() {
        // Only post mode has remote data (the categories) to fetch; reply mode loads nothing.
        if (commType == 2) {
            setRefreshingDelayed(true);
        }
    }

    private void setupViewsByType() {
        if (commType == 2) {
            // Hidden but still laid out until showCommTypes makes it visible.
            bodyView.setVisibility(View.INVISIBLE);
            setupToolbarWithIcon(toolbar, "发布交流信息", R.drawable.ic_clear_white_24dp);
            editText.setHint("此处可输入问题");
            typeView.setVisibility(View.VISIBLE);
            // Starts with no items; showCommTypes fills it and picks a default selection.
            commTypeAdapter = new CommTypeAdapter(activity, null, false);
            gridView.setAdapter(commTypeAdapter);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            setToolbarTitle(toolbar, "回复");
            editText.setHint("请输入回复的内容(限300字)");
            typeView.setVisibility(View.GONE);
            // Reply mode never fetches data, so the swipe gesture is disabled.
            swipeLayout.setEnabled(false);
        }
    }

    private void setupRecyclerView() {
        // Four thumbnails per row; two transparent decorations of the same dp7 size space the
        // cells apart.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new GridDividerBuilder(activity)
                .color(R.color.transparent)
                .size(R.dimen.dp7).build()
                .create());
        recyclerView.addItemDecoration(new DividerBuilder(activity)
                .color(R.color.transparent)
                .size(R.dimen.dp7)
                .build()
                .create());

        recyclerView.setHasFixedSize(true);
        imageAdapter = new AddImageAdapter(images, new AddImageAdapter.OnImageActionListener() {
            @Override
            public void onAddClicked() {
                // Item index 0 opens the camera and index 1 the gallery, matching pickImage's
                // source contract.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("选择图片");
                builder.setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickImage(which);
                    }
                });
                builder.show();
            }

            @Override
            public void onImageClicked(int position, ArrayList<UploadTokenModel> images) {
                // Paths are built from the fragment's own images field, so positions line up with
                // the adapter; the preview opens with a delete menu and reports back on request
                // 100.
                ArrayList<String> urls = new ArrayList<>();
                for (UploadTokenModel m : AddCommunicationFragment.this.images) {
                    urls.add(m.getCompressFilePath());
                }
                startActivityForResult(new Intent(activity, ShowBigImgActivity.class)
                                .putExtra("DATA", urls)
                                .putExtra("CUR", position)
                                .putExtra("HasToolBar", true)
                                .putExtra("HasDelMenu", true)
                                .putExtra("Indicator", false)
                        , 100);
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_release, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_release:
                if (UserSession.getInstance().isLoggedIn()) {
                    // Text that is only whitespace counts as empty and blocks both upload and
                    // submit.
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        ToastUtils.show("请输入内容");
                        return true;
                    }

                    uploadAndSubmit();
                } else {
                    // When not logged in, nothing is uploaded and the login screen opens instead.
                    LoginActivity.start(activity);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 从相机或者相册中选择图片
     *
     * @param source 0=拍照,其余=从相册
     */
    private void pickImage(final int source) {
        // Neither camera nor gallery starts until the storage and camera permissions are granted
        // through this callback.
        PermissionUtils.requestStorageAndCameraPermission(activity, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                if (source == 0) {
                    // Photos go to a cache subdirectory that is created if missing, under a
                    // millisecond-timestamp name so repeated shots get distinct files.
                    String imagePath = CacheDirUtils.getDiskDir(activity, "/group/cache/img/").getAbsolutePath();
                    File fileDir = new File(imagePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    String filename = System.currentTimeMillis() + ".jpg";
                    File mCameraImageFile = new File(fileDir, filename);
                    cameraImagePath = mCameraImageFile.getAbsolutePath();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mCameraImageFile);
                    } else {
                        uri = Uri.fromFile(mCameraImageFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 1001);
                } else {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setShowCamera(false);
                    imagePicker.reset();
                    // Caps the gallery pick by what is already attached; for example, with 1 image
                    // attached at most 3 more can be chosen.
                    imagePicker.setSelectLimit(4 - images.size());
                    imagePicker.start(AddCommunicationFragment.this, 1002);
                }
            }
        });
    }

    @Override
    protected void createPresenter() {
        createComponent().inject(this);
    }

    @Override
    public void requestData() {
        // Answered through showCommTypes on success or showError on failure.
        presenter.loadCommTypes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        ArrayList<String> selected = data.getStringArrayListExtra("DATA");
                        // Keeps only images whose compressed path the preview returned; for
                        // example, images a, b, c with DATA a, c drops b. i advances only when an
                        // item is kept, because a removal shifts the next item into slot i.
                        for (int i = 0; i < images.size(); ) {
                            boolean kept = false;
                            for (String path : selected) {
                                if (images.get(i).getCompressFilePath().equals(path)) {
                                    kept = true;
                                    break;
                                }
                            }
                            if (!kept) {
                                images.remove(i);
                            } else {
                                i++;
                            }
                        }
                        imageAdapter.setImages(images);
                    }
                    break;
                case 1001://camera
                    // The result Intent is not read; the path saved in cameraImagePath before
                    // launch is uploaded as a one-item list.
                    ArrayList<String> cameraResult = new ArrayList<>();
                    cameraResult.add(cameraImagePath);
                    uploadImages(cameraResult);
                    break;
                case 1002://gallery
                    if (data != null) {
                        // Picked paths arrive under "select_result" and go through the same
                        // compress-and-upload path as a photo.
                        ArrayList<String> pickedPaths = data.getStringArrayListExtra("select_result");
                        Logger.d(pickedPaths.size());
                        uploadImages(pickedPaths);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops an in-flight upload before the views it would update are released.
        if (uploader != null) uploader.cancel();
        super.onDestroyView();
    }

    @Override
    public void showCommTypes(ArrayList<CommTypeModel> types) {
        setRefreshingDelayed(false);
        bodyView.setVisibility(View.VISIBLE);
        // Expects at least one category: the first id becomes the default selection, and an empty
        // list would throw IndexOutOfBoundsException.
        commTypeAdapter.updateItems(types, types.get(0).getId());
    }

    @Override
    public void showError(int code, String msg) {
        setRefreshingDelayed(false);
        // A retry listener is installed only while no categories are shown; a click shows loading
        // and calls loadData again.
        if (commTypeAdapter.getCount() == 0) {
            stateManager.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateManager.showLoading();
                    loadData();
                }
            });
        }
    }

    @Override
    public void stopRefreshing() {
        setRefreshingDelayed(false);
    }

    @Override
    public void onSubmitSuccess(int commType) {
        // Otherwise the finish is deferred through refreshOnResume and done in onSupportVisible().
        if (isSupportVisible()) {
            finishWithResult();
        } else {
            refreshOnResume = true;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Clearing the flag before finishing keeps a later visibility change from finishing a
        // second time.
        if (refreshOnResume) {
            refreshOnResume = false;
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // Only a new post broadcasts on EventBus, as an IntValue(0) and an IntPair of 1 with the
        // chosen category id; a reply just finishes with RESULT_OK.
        if (commType == 2 && commTypeAdapter != null) {
            EventBus.getDefault().post(new IntValue(0));
            EventBus.getDefault().post(new IntPair(1, commTypeAdapter.getSelectedId()));
        }
        setResult(Activity.RESULT_OK, (Bundle) null);
        finish();
    }

    @Override
    protected void onProgressCancel() {
        super.onProgressCancel();
        // Cancelling the progress dialog aborts both the image upload and any pending presenter
        // request.
        if (uploader != null) {
            uploader.cancel();
        }
        presenter.cancelRequest();
    }

    /**
     * 压缩并上传图片
     *
     * @param selectResults 新图片路径
     */
    public void uploadImages(ArrayList<String> selectResults) {
        // Each path that succeeds yields one model, which is appended and redrawn; the other
        // callbacks are empty, so an image that fails is simply not added.
        ImageCompressor.compressAndUpload(presenter, selectResults, null, new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(UploadTokenModel model) {
                images.add(model);
                imageAdapter.setImages(images);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 上传图片并提交
     */
    public void uploadAndSubmit() {
        // Cancelling any earlier uploader keeps only one upload round in flight.
        if (uploader != null) uploader.cancel();
        uploader = new ImageUploader();
        uploader.uploadModels(presenter, images, 10, new UploadCallback() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onProgress(UploadTokenModel model, double percent) {

            }

            @Override
            public void onSuccess(UploadTokenModel result) {

            }

            @Override
            public void onAllSuccess(ArrayList<UploadTokenModel> results) {
                // The returned list replaces images, so submit sends the models the uploader
                // produced.
                images = results;

                boolean allUploaded = true;
                // A single model without upload success blocks submission. For example, if two of
                // three images uploaded, the dialog is dismissed and the user must release again.
                for (UploadTokenModel m : results) {
                    if (!m.isUploadSuccess()) {
                        allUploaded = false;
                        break;
                    }
                }

                if (allUploaded) {
                    submit();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onAllFailure(ArrayList<UploadTokenModel> results, String msg) {
                dismissLoading();
                // The returned models are kept in images before the message is shown.
                images = results;

                ToastUtils.show(msg);
            }
        });
    }

    private void submit() {
        // Text is trimmed again here; mode 2 sends the selected category id, mode 1 sends commId,
        // and any other mode sends nothing.
        if (commType == 2) {
            presenter.submitPost(commTypeAdapter.getSelectedId(), editText.getText().toString().trim(),
                    images);
        } else if (commType == 1) {
            //回复
            presenter.submitReply(commId, editText.getText().toString().trim(),
                    images);
        }
    }
}
