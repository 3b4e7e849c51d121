/*
 * Sends a new or edited referral code as a parameter map and uploads one ID-card picture at a time
 * as a multipart file. Each request pairs onRetry before it with onReloadClick in both of its
 * callbacks, called ahead of the outcome, so progress ends before the result is handled.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeAddContract.ReferralCodeAddView;
import com.zallaro.group.ui.reward.view.ViewPicUpload;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Action2;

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
        // The returned ReferralCode is ignored; only success is reported.
        request(api.addCode(params), new Action1<ReferralCode>() {
            @Override
            public void call(ReferralCode code) {
                view.onReloadClick();
                view.onAddSuccess();
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onReloadClick();
                view.onAddFail();
            }
        });
    }

    public void editReferralCode(Map<String, String> params) {
        view.onRetry();
        // Only the endpoint and the success and failure methods differ from addReferralCode.
        request(api.editCode(params), new Action1<ReferralCode>() {
            @Override
            public void call(ReferralCode code) {
                view.onReloadClick();
                view.onEditSuccess();
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onReloadClick();
                view.onEditFail();
            }
        });
    }

    public void uploadImg(final String localPath) {
        File file = new File(localPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        view.onRetry();
        request(api.upload(part), new Action1<RewardApi.UploadResult>() {
            @Override
            public void call(RewardApi.UploadResult uploaded) {
                ViewPicUpload.PicItem pic = new ViewPicUpload.PicItem();
                // localPath is final so the result can pair the picture on the device with the url
                // the server returned, giving the view both.
                pic.localPath = localPath;
                pic.remotePath = uploaded.url;
                view.onReloadClick();
                view.onImgUploadSuccess(pic);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onReloadClick();
                // Unlike add and edit, the server's message reaches the view here.
                view.onImgUploadFail(msg);
            }
        });
    }
}
