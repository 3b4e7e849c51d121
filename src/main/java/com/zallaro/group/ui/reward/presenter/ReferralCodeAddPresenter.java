package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeAddContract.ReferralCodeAddView;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds or edits a referral code and uploads its ID-card pictures. onRetry shows the progress while a
 * request runs and onReloadClick hides it.
 */
public class ReferralCodeAddPresenter extends BizPresenter<ReferralCodeAddView> {
    private final RewardApi api;

    public ReferralCodeAddPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void addReferralCode(Map<String, String> params) {
        view.onRetry();
        request(api.addCode(params), code -> {
            view.onReloadClick();
            view.onAddSuccess();
        }, (code, msg) -> {
            view.onReloadClick();
            view.onAddFail();
        });
    }

    public void editReferralCode(Map<String, String> params) {
        view.onRetry();
        request(api.editCode(params), code -> {
            view.onReloadClick();
            view.onEditSuccess();
        }, (code, msg) -> {
            view.onReloadClick();
            view.onEditFail();
        });
    }

    public void uploadImg(final String localPath) {
        File file = new File(localPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        view.onRetry();
        request(api.upload(part), uploaded -> {
            ViewPicUpload.PicItem pic = new ViewPicUpload.PicItem();
            pic.localPath = localPath;
            pic.remotePath = uploaded.url;
            view.onReloadClick();
            view.onImgUploadSuccess(pic);
        }, (code, msg) -> {
            view.onReloadClick();
            view.onImgUploadFail(msg);
        });
    }
}
