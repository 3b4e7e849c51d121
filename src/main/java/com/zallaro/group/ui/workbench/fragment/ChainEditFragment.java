/*
 * Drives a form for adding a new chain or editing an existing one, chosen by whether a chain id
 * was passed in. The fragment gathers text fields, a two-level area choice and one logo and one
 * cover picture, and hands the loading, uploading and saving to its presenter, which reports back
 * through the ChainEditView callbacks. Pictures go from the camera or gallery to onActivityResult,
 * then to presenter.uploadImage, and come back into the matching picker through onImageAdded.
 * Submitting with a name first asks the presenter to check it; checkChainNameSuccess then
 * validates the form and builds the request in submit. After a save succeeds the form is cleared
 * and loaded again, either at once or when the fragment next becomes visible.
 */
package com.zallaro.group.ui.workbench.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zallaro.group.R;
import com.zallaro.group.base.BaseTopFragment;
import com.zallaro.group.util.Logger;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;
import com.zallaro.group.event.ChainChangedEvent;
import com.zallaro.group.model.workbench.AreaModel;
import com.zallaro.group.model.workbench.BranchGroupModel;
import com.zallaro.group.model.workbench.ChainModel;
import com.zallaro.group.ui.reward.view.ViewPicUpload;
import com.zallaro.group.ui.workbench.view.chain.ChainEditView;
import com.zallaro.group.ui.workbench.presenter.ChainEditPresenter;
import com.zallaro.group.widget.ConfirmDialog;
import com.zallaro.group.widget.state.StateLayout;
import com.zallaro.group.widget.pickerview.OptionsPicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChainEditFragment extends BaseTopFragment<ChainEditPresenter> implements View.OnClickListener, ChainEditView {

    /**
     * Empty or null means add mode; otherwise it is the id of the chain being edited and is sent
     * as "id" with the edit request.
     */
    String chainId;
    EditText chainNameEt, mainTagEt, introEt, addressEt, phoneEt, emailEt;
    TextView areaProvinceTv, areaCityTv;
    ViewPicUpload logoUpload, coverUpload;
    Button addBtn;
    TextView chainNameErrTv, mainTagErrTv, introErrTv, areaErrTv, addressErrTv, phoneErrTv, emailErrTv, logoErrTv, coverErrTv;
    /**
     * Full path of the file the camera is asked to write, kept until onActivityResult hands it to
     * the upload.
     */
    String photoPath;
    /**
     * Area whose id is "1" in the loaded list; its children are the provinces and their children
     * the cities shown in the picker.
     */
    AreaModel rootArea;
    OptionsPicker areaPicker;
    /**
     * Chain loaded in edit mode; fillForm copies it into the fields, and onEditSuccess reads its
     * id.
     */
    ChainModel chain;
    /**
     * Set when a save finishes while the fragment is hidden, so onFragmentVisible runs the refresh
     * later.
     */
    boolean pendingRefresh = false;

    public static ChainEditFragment newInstance(String chainId) {
        ChainEditFragment fragment = new ChainEditFragment();
        // With no id the fragment gets no arguments at all, so initView reads null arguments and
        // falls back to add mode.
        if (!TextUtils.isEmpty(chainId)) {
            Bundle bundle = new Bundle();
            bundle.putString("chainId", chainId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chain_edit;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected void initView(View v) {
        // When no arguments were set, getArguments returns null and the exception is swallowed,
        // leaving chainId null.
        try {
            chainId = getArguments().getString("chainId");
        } catch (Exception ex) {
        }
        setTitle(TextUtils.isEmpty(chainId) ? R.string.chain_add : R.string.chain_edit);
        initBackButton();
        chainNameEt = (EditText) v.findViewById(R.id.chain_name_et);
        mainTagEt = (EditText) v.findViewById(R.id.chain_main_tag_et);
        introEt = (EditText) v.findViewById(R.id.chain_intro_et);
        areaProvinceTv = (TextView) v.findViewById(R.id.chain_address_area_1);
        areaCityTv = (TextView) v.findViewById(R.id.chain_address_area_2);
        addressEt = (EditText) v.findViewById(R.id.chain_address_specific_et);
        phoneEt = (EditText) v.findViewById(R.id.chain_phone_et);
        emailEt = (EditText) v.findViewById(R.id.chain_email_et);
        logoUpload = (ViewPicUpload) v.findViewById(R.id.chain_logo_vpu);
        coverUpload = (ViewPicUpload) v.findViewById(R.id.chain_cover_vpu);

        chainNameErrTv = ((TextView) v.findViewById(R.id.chain_name_err_tv));
        mainTagErrTv = ((TextView) v.findViewById(R.id.chain_main_tag_err_tv));
        introErrTv = ((TextView) v.findViewById(R.id.chain_intro_err_tv));
        areaErrTv = ((TextView) v.findViewById(R.id.chain_address_area_err_tv));
        addressErrTv = ((TextView) v.findViewById(R.id.chain_address_specific_err_tv));
        phoneErrTv = ((TextView) v.findViewById(R.id.chain_phone_err_tv));
        emailErrTv = ((TextView) v.findViewById(R.id.chain_email_err_tv));
        logoErrTv = ((TextView) v.findViewById(R.id.chain_logo_err_tv));
        coverErrTv = ((TextView) v.findViewById(R.id.chain_cover_err_tv));

        addBtn = (Button) v.findViewById(R.id.chain_add_btn);

        areaProvinceTv.setOnClickListener(this);
        areaCityTv.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        PhoneUtil.setEditTextInhibitInputSpace(chainNameEt);
        PhoneUtil.setEditTextInhibitInputSpace(addressEt);

        // Each picker holds at most one picture; submit reads only the first entry of each.
        logoUpload.setMax(1);
        coverUpload.setMax(1);
        // Target 1 marks the logo and target 2 the cover; onImageAdded decodes the same numbers.
        logoUpload.setOpareLinstener(new ViewPicUpload.Listener() {
            @Override
            public void onAddClick() {
                showPhotoDialog(1);
            }
            @Override
            public void onItemRemoved() {
            }
        });
        coverUpload.setOpareLinstener(new ViewPicUpload.Listener() {
            @Override
            public void onAddClick() {
                showPhotoDialog(2);
            }
            @Override
            public void onItemRemoved() {
            }
        });

        // Touching a field clears any red error background that validateInputs put on it.
        chainNameEt.setOnTouchListener(highlightTouchListener);
        mainTagEt.setOnTouchListener(highlightTouchListener);
        introEt.setOnTouchListener(highlightTouchListener);
        addressEt.setOnTouchListener(highlightTouchListener);
        phoneEt.setOnTouchListener(highlightTouchListener);
        emailEt.setOnTouchListener(highlightTouchListener);

        loadingHelper = new StateLayout(v.findViewById(R.id.root_s));
    }

    @Override
    protected void initViews() {
        // Add mode needs no data and shows the empty form; edit mode waits for the presenter to
        // load the chain.
        if (TextUtils.isEmpty(chainId)) {
            loadingHelper.showContent();
        } else {
            presenter.getChainInfo(chainId);
        }
    }

    private View.OnTouchListener highlightTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
            // Returning false lets the EditText handle the touch as usual, so focus and cursor
            // still work.
            return false;
        }
    };

    // Request codes: 1000 + target for the camera, 2000 + target for the gallery
    private void showPhotoDialog(final int requestCode) {
        final String options[] = new String[]{"拍照", "从手机相册选择"};
        ConfirmDialog.showActionSheet(activity, null, options, new ConfirmDialog.OnActionSheetListener() {
            @Override
            public void confirm(String choose) {
                // Picking the first option launches the camera, the second the gallery; any other
                // choice does nothing.
                if (options[0].compareTo(choose) == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo is saved into a cache folder that is created first if it is
                    // missing, since the camera app needs somewhere to write.
                    String appDir = StorageUtils.getOwnCacheDirectory(activity, "/group/cache/").getAbsolutePath();
                    File file = new File(appDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // A timestamp name keeps each shot in its own file, so a later photo does not
                    // overwrite the last one.
                    photoPath = System.currentTimeMillis() + ".jpg";
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(file, photoPath)));
                    startActivityForResult(intent, requestCode + 1000);
                    // photoPath holds just the file name while the output Uri is built and becomes
                    // the full path afterwards, which is what onActivityResult passes to the
                    // upload.
                    photoPath = appDir + '/' + photoPath;
                } else if (options[1].compareTo(choose) == 0) {
                    Intent intent;
                    // Before KitKat the generic content chooser is used with an image type; later
                    // versions pick straight from the media store's external images.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, requestCode + 2000);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery screen uploads nothing and leaves the pictures as they
        // were.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Integer division drops the target, so 1001 or 1002 gives 1000 (camera) and 2001 or 2002
        // gives 2000 (gallery); the full code still goes to the upload so the picker can be found
        // later.
        switch (requestCode / 1000 * 1000) {
            case 1000:
                presenter.uploadImage(photoPath, requestCode);
                break;
            case 2000:
                if (data != null) {
                    Uri uri = data.getData();
                    // The picked content Uri is turned into a file path by asking the content
                    // resolver for the media DATA column.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(
                            uri, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnIndex = cursor
                                .getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        // When the resolver gives no row, the Uri path itself is tried as a file;
                        // if no file is there the user is told and nothing is uploaded.
                        if (cursor != null)
                            cursor.close();
                        File file = new File(uri.getPath());
                        if (file.exists())
                            picturePath = file.getAbsolutePath();
                        else {
                            ToastUtil.show(getString(R.string.cant_find_pictures));
                            break;
                        }
                    }
                    // A row may still hold an empty path, which is reported the same way as a
                    // missing file.
                    if (TextUtils.isEmpty(picturePath)) {
                        ToastUtil.show(getString(R.string.cant_find_pictures));
                    } else {
                        presenter.uploadImage(picturePath, requestCode);
                    }

                }
                break;
        }
    }

    @Override
    public void onImageAdded(int requestCode, ViewPicUpload.PicItem item) {
        // The remainder gives back the target of the request code: 2001 % 1000 = 1 puts the image
        // in the logo picker, 1002 % 1000 = 2 in the cover picker.
        switch (requestCode % 1000) {
            case 1:
                logoUpload.addImg(item);
                break;
            case 2:
                coverUpload.addImg(item);
                break;
        }
    }

    @Override
    public void onUploadFailed(int requestCode, String msg) {
        ToastUtil.show("上传失败，请重传, 原因:" + msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chain_address_area_1:
            case R.id.chain_address_area_2:
                // The area list is fetched only on first use; the true flag makes onAreasLoaded
                // open the picker instead of filling the form.
                if (rootArea == null) {
                    presenter.getAreas(true);
                } else {
                    showAreaPicker();
                }
                break;
            case R.id.chain_add_btn:
                // A non-empty name first goes to the server check, and checkChainNameSuccess
                // continues from there.
                if (!TextUtils.isEmpty(chainNameEt.getText().toString())) {
                    presenter.checkChainName(chainId, chainNameEt.getText().toString());
                    break;
                }
                // Only an empty name gets here, and validateInputs then always returns false, so
                // this path marks the missing fields without submitting.
                if (validateInputs(false))
                    submit();
                break;
        }
    }

    /**
     * Checks every field in turn rather than stopping at the first error, so all problems are
     * marked at once; each valid field has its error text hidden and its normal background
     * restored, which clears marks left by an earlier attempt. The nameDuplicated flag comes from
     * the server name check and is only reported when the name is not empty.
     */
    private boolean validateInputs(boolean nameDuplicated) {
        boolean valid = true;

        if (TextUtils.isEmpty(chainNameEt.getText().toString())) {
            chainNameEt.setBackgroundResource(R.drawable.bg_edit_error);
            chainNameErrTv.setText("网店名称不能为空");
            chainNameErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else if (nameDuplicated) {
            chainNameEt.setBackgroundResource(R.drawable.bg_edit_error);
            chainNameErrTv.setText("平台中唯一");
            chainNameErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            chainNameErrTv.setVisibility(View.GONE);
            chainNameEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        if (TextUtils.isEmpty(mainTagEt.getText().toString())) {
            mainTagEt.setBackgroundResource(R.drawable.bg_edit_error);
            mainTagErrTv.setText("网店主标签不能为空");
            mainTagErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            mainTagErrTv.setVisibility(View.GONE);
            mainTagEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        if (TextUtils.isEmpty(introEt.getText().toString())) {
            introEt.setBackgroundResource(R.drawable.bg_edit_error);
            introErrTv.setText("网店简介不能为空");
            introErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            introErrTv.setVisibility(View.GONE);
            introEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        // Only the city text is checked, because the picker always sets province and city
        // together.
        if (TextUtils.isEmpty(areaCityTv.getText().toString())) {
            areaProvinceTv.setBackgroundResource(R.drawable.bg_edit_error);
            areaCityTv.setBackgroundResource(R.drawable.bg_edit_error);
            areaErrTv.setText("区域未选定");
            areaErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            areaErrTv.setVisibility(View.GONE);
            areaProvinceTv.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
            areaCityTv.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        if (TextUtils.isEmpty(addressEt.getText().toString())) {
            addressEt.setBackgroundResource(R.drawable.bg_edit_error);
            addressErrTv.setText("详细门牌号不能为空");
            addressErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            addressErrTv.setVisibility(View.GONE);
            addressEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            phoneEt.setBackgroundResource(R.drawable.bg_edit_error);
            phoneErrTv.setText("网店座机不能为空");
            phoneErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            phoneErrTv.setVisibility(View.GONE);
            phoneEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        String email = emailEt.getText().toString();
        // Email is optional: an empty value passes, and only a non-empty one must match the email
        // format.
        if (!TextUtils.isEmpty(email) && !PhoneUtil.isEmail(email)) {
            emailEt.setBackgroundResource(R.drawable.bg_edit_error);
            emailErrTv.setText("email格式不合法");
            emailErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            emailErrTv.setVisibility(View.GONE);
            emailEt.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
        }

        // A picker with no result list or an empty one fails, and submit depends on this to read
        // index 0.
        if (logoUpload.getResult() == null || logoUpload.getResult().size() == 0) {
            logoUpload.showError();
            logoErrTv.setText("网店LOGO不能为空");
            logoErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            logoErrTv.setVisibility(View.GONE);
        }

        if (coverUpload.getResult() == null || coverUpload.getResult().size() == 0) {
            coverUpload.showError();
            coverErrTv.setText("网店封面图不能为空");
            coverErrTv.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            coverErrTv.setVisibility(View.GONE);
        }

        return valid;
    }

    /**
     * Walks provinces and then their cities for the first city whose name equals the displayed
     * text and returns its id; with no match it returns an empty string, which submit sends as the
     * regionId.
     */
    private String findRegionId(String cityName) {
        for (AreaModel m : rootArea.getAreas())
            for (AreaModel n : m.getAreas())
                if (n.getName().equals(cityName))
                    return n.getId();
        return "";
    }

    private void submit() {
        Map<String, String> req = new HashMap<>();
        req.put("groupName", chainNameEt.getText().toString());
        req.put("introduction", introEt.getText().toString());
        req.put("tag", mainTagEt.getText().toString());
        req.put("telephone", phoneEt.getText().toString());
        req.put("address", addressEt.getText().toString());
        req.put("regionId", findRegionId(areaCityTv.getText().toString()));
        // get(0) relies on validateInputs having confirmed that both pickers hold a picture.
        req.put("coverImg", coverUpload.getResult().get(0).remotePath);
        req.put("logo", logoUpload.getResult().get(0).remotePath);
        // contactMail is left out of the request entirely when no email was entered.
        if (!TextUtils.isEmpty(emailEt.getText().toString()))
            req.put("contactMail", emailEt.getText().toString());

        // Add and edit share the same fields; only edit adds the chain id and calls editChain
        // instead of addChain.
        if (TextUtils.isEmpty(chainId))
            presenter.addChain(req);
        else {
            req.put("id", chainId);
            presenter.editChain(req);
        }
    }

    /**
     * Builds the picker once from rootArea and reuses it afterwards, then preselects the currently
     * shown province and city so reopening starts where the user left off.
     */
    private void showAreaPicker() {
        if (areaPicker == null) {
            areaPicker = new OptionsPicker<>(activity);
            areaPicker.setPicker(rootArea.getAreas(), rootArea.getAreasLevel2(), true);
            areaPicker.setCyclic(false, true, true);
            areaPicker.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    areaProvinceTv.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
                    areaCityTv.setBackgroundResource(R.drawable.bg_referral_code_add_edit);
                    // The selected indexes are turned back into names through the same rootArea
                    // lists that fed the picker.
                    areaProvinceTv.setText(rootArea.getAreas().get(options1).getName());
                    areaCityTv.setText(rootArea.getAreas().get(options1).getAreas().get(option2).getName());
                }
            });
        }
        String province = areaProvinceTv.getText().toString();
        // i counts provinces and j cities; when both names match, the picker opens on (i, j) at
        // once.
        int i = 0, j = 0;
        for (AreaModel m : rootArea.getAreas()) {
            if (m.getName().equals(province)) {
                String city = areaCityTv.getText().toString();
                j = 0;
                for (AreaModel n : m.getAreas()) {
                    if (n.getName().equals(city)) {
                        areaPicker.setSelectOptions(i, j);
                        areaPicker.show();
                        return;
                    }
                    j++;
                }
                // The province was found but not the city, so i keeps the province index and the
                // city resets to the first entry.
                j = 0;
                break;
            }
            i++;
        }
        // no matching province: start from the first entry
        if (i >= rootArea.getAreas().size())
            i = 0;
        areaPicker.setSelectOptions(i, j);
        areaPicker.show();
    }

    @Override
    public void onAreasLoaded(boolean click, ArrayList<AreaModel> areas) {
        // The first area with id "1" becomes the root; without one the user gets a toast and
        // nothing else happens.
        for (AreaModel m : areas)
            if (m.getId().equals("1")) {
                rootArea = m;
                break;
            }
        if (rootArea == null) {
            ToastUtil.show("区域信息异常");
            return;
        }

        // The click flag tells whether the load came from tapping the area fields (open the
        // picker) or from loading the chain (fill the form).
        if (click)
            showAreaPicker();
        else
            fillForm();
    }

    /**
     * Starts the form over: the fields and pictures are cleared and initViews loads it again, so
     * edit mode shows the chain as saved and add mode an empty form for the next chain.
     */
    private void refresh() {
        chainNameEt.setText("");
        mainTagEt.setText("");
        introEt.setText("");
        areaProvinceTv.setText("");
        areaCityTv.setText("");
        addressEt.setText("");
        phoneEt.setText("");
        emailEt.setText("");
        // Images are removed one at a time from the front until each picker is empty, so the next
        // load starts with no leftover pictures.
        while (logoUpload.getResult().size() > 0)
            logoUpload.removeImg(logoUpload.getResult().get(0));
        while (coverUpload.getResult().size() > 0)
            coverUpload.removeImg(coverUpload.getResult().get(0));
        initViews();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Runs the refresh that was put off while the fragment was hidden, then clears the flag so
        // it happens only once.
        if (pendingRefresh) {
            refresh();
            pendingRefresh = false;
        }
    }

    @Override
    public void onAddSuccess() {
        ToastUtil.show("新增网点成功");
        // The event value 1 marks an added chain; onEditSuccess posts 0 for an edit.
        EventBus.getDefault().post(new ChainChangedEvent(1));
        if (isFragmentVisible())
            refresh();
        else
            pendingRefresh = true;
    }

    @Override
    public void onEditSuccess() {
        ToastUtil.show("编辑网点成功");
        EventBus.getDefault().post(new ChainChangedEvent(0));
        // Needs chain to have been loaded, and its id must be numeric, since Integer.valueOf
        // throws on anything else.
        EventBus.getDefault().post(new BranchGroupModel(3, false, Integer.valueOf(chain.getId()), chainNameEt.getText().toString()));
        if (isFragmentVisible())
            refresh();
        else
            pendingRefresh = true;
    }

    @Override
    public void onEmptyResult() {
    }

    @Override
    public void onGetAreasFail(boolean onClick) {
        // A failed load caused by tapping the area fields leaves the form as it is; only a failed
        // form load switches to the error screen.
        if (!onClick)
            onLoadError();
    }

    @Override
    public void onGetChainInfoSuccess(ChainModel c) {
        // Only stores the chain; the fields are filled later by fillForm, which needs the areas as
        // well.
        chain = c;
    }

    protected void fillForm() {
        // The content is shown even without a chain, so add mode also leaves the loading state
        // here.
        loadingHelper.showContent();
        if (chain == null)
            return;
        chainNameEt.setText(chain.getGroupName());
        mainTagEt.setText(chain.getTag());
        introEt.setText(chain.getIntroduction());
        // The region id is matched against every city; break ends only the inner loop, so the
        // outer loop keeps going through the rest of the provinces.
        if (rootArea != null) {
            for (AreaModel m : rootArea.getAreas())
                for (AreaModel n : m.getAreas()) {
                    Logger.dxw(n.getId(), chain.getRegionId());
                    if (n.getId().equals(chain.getRegionId())) {
                        areaProvinceTv.setText(m.getName());
                        areaCityTv.setText(n.getName());
                        break;
                    }
                }
        }
        addressEt.setText(chain.getAddress());
        phoneEt.setText(chain.getTelephone());
        emailEt.setText(chain.getContactMail());
        ViewPicUpload.PicItem item;
        if (!TextUtils.isEmpty(chain.getLogo())) {
            item = new ViewPicUpload.PicItem();
            item.localPath = chain.getLogo();
            // The remote value kept is the part after the last slash, e.g. "a/b/logo.jpg" gives
            // "logo.jpg"; with no slash, lastIndexOf returns -1 and the whole string is kept.
            item.remotePath = item.localPath.substring(item.localPath.lastIndexOf("/") + 1, item.localPath.length());
            logoUpload.addImg(item);
        }
        if (!TextUtils.isEmpty(chain.getCoverImg())) {
            item = new ViewPicUpload.PicItem();
            item.localPath = chain.getCoverImg();
            item.remotePath = item.localPath.substring(item.localPath.lastIndexOf("/") + 1, item.localPath.length());
            coverUpload.addImg(item);
        }
    }

    private StateLayout loadingHelper;

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadError() {
        // Tapping the error screen runs initViews again, which retries the chain load in edit
        // mode.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViews();
            }
        });
    }

    @Override
    public void checkChainNameSuccess(boolean duplicated) {
        // Called with the result of the name check, so a taken name shows up alongside the other
        // field errors; on failure the progress indicator is hidden because nothing will be
        // submitted.
        if (validateInputs(duplicated))
            submit();
        else
            hideProgress();
    }
}
