/*
 * Callbacks through which ChainEditPresenter reports to the shop add and edit screen: loading
 * state, the shop and area data, the name check, save results and picture uploads.
 */
package com.zallaro.group.ui.workbench.view.chain;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.workbench.AreaModel;
import com.zallaro.group.model.workbench.ChainModel;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

import java.util.ArrayList;

/**
 * 新增或编辑网店
 */
public interface ChainEditView extends MvpView {
    void showLoading();

    void hideLoading();

    void onLoadError();

    void onEmptyResult();

    void onGetChainInfoSuccess(ChainModel c);

    /**
     * click is the flag that was passed to getAreas, returned unchanged.
     */
    void onAreasLoaded(boolean click, ArrayList<AreaModel> areas);

    void onGetAreasFail(boolean onClick);

    void checkChainNameSuccess(boolean duplicated);

    void onAddSuccess();

    void onEditSuccess();

    /**
     * requestCode is the one that was passed to uploadImage, so each result can be matched to its
     * picker.
     */
    void onImageAdded(int requestCode, ViewPicUpload.PicItem item);

    void onUploadFailed(int requestCode, String msg);
}
