/*
 * Drives a three-step group certification form and submits it. verifyStep checks the current
 * step's text field and uploaded image, copies the text into the shared GroupCertModel, prepares
 * the widgets for the next step and reports the new step number through showStep. submit later
 * reads the same model, so the checks in verifyStep are what put the name, the legal person and
 * the three image keys in place before it runs. The submit request opens a progress dialog on
 * subscribe and closes it on either outcome.
 */
package com.zallaro.group.ui.personal.presenter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.GroupCertModel;
import com.zallaro.group.ui.personal.contract.CountdownContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class GroupCertPresenter extends BasePresenter<CountdownContract.View> implements CountdownContract.Presenter {
    public RetrofitClient api;

    GroupCertPresenter(RetrofitClient api) {
        this.api = api;
    }

    // 校验当前步骤的输入，通过后进入下一步；未知步骤回到 0
    public void verifyStep(int step, EditText editText, GroupCertModel certData, TextView hintTv, SimpleDraweeView cardIv) {
        // step is a local copy. The caller learns the new step only through showStep, and a
        // failed check returns without calling it.
        String text = editText.getText().toString().trim();
        // Steps 1 to 3 each need non-empty text and an image with a key. A failed check shows a
        // toast and returns, so showStep is not called and the caller stays on the same step. For
        // example, step 2 with text and a front image key stores the text as the legal person and
        // reports step 3.
        switch (step) {
            case 1:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入机构名称");
                    return;
                }
                if (certData.getBizLicense() == null || TextUtils.isEmpty(certData.getBizLicense().getKey())) {
                    ToastUtils.show("请上传营业执照");
                    return;
                }
                // The name is stored only after both checks pass, so a rejected attempt leaves the
                // model unchanged.
                certData.setName(text);

                step++;
                // The widgets for step 2 are refilled from the model, so coming back to this step
                // shows what was entered before. A missing front image gives an empty URI.
                hintTv.setText("法人名称");
                editText.setHint("请输入法人名称");
                editText.setText(certData.getLegalPerson());
                cardIv.setImageURI(certData.getLegalCardFront() == null ? "" : certData.getLegalCardFront().getUrl());
                break;
            case 2:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入法人名称");
                    return;
                }
                if (certData.getLegalCardFront() == null || TextUtils.isEmpty(certData.getLegalCardFront().getKey())) {
                    ToastUtils.show("请上传身份证正面照");
                    return;
                }

                step++;
                certData.setLegalPerson(text);

                // Only the image switches to the reverse side. The hint and label set for step 2
                // stay in place, and the text field keeps the legal person just stored.
                editText.setText(certData.getLegalPerson());
                cardIv.setImageURI(certData.getLegalCardRev() == null ? "" : certData.getLegalCardRev().getUrl());
                break;
            case 3:
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入法人名称");
                    return;
                }
                if (certData.getLegalCardRev() == null || TextUtils.isEmpty(certData.getLegalCardRev().getKey())) {
                    ToastUtils.show("请上传身份证反面照");
                    return;
                }

                // Passing step 3 reports step 4, and the text is written as the legal person
                // again.
                step++;
                certData.setLegalPerson(text);
                break;
            default:
                // Any step outside 1 to 3 resets to 0, and showStep(0) is still called.
                step = 0;
                break;
        }
        view.showStep(step);
    }

    /**
     * Builds the applyGroup request from the model that verifyStep filled in and submits it. The
     * three image keys are read without null checks, so bizLicense, legalCardFront and
     * legalCardRev must all be set, as verifySteps 1 to 3 require. A missing one throws
     * NullPointerException before any request is made.
     */
    public void submit(GroupCertModel info) {

        Map<String, Object> params = new HashMap<>();

        // An id above zero sends groupId with the request; an id of zero or below sends none.
        if (info.getId() > 0) {
            params.put("groupId", info.getId());
        }
        params.put("groupName", info.getName());
        params.put("legalPerson", info.getLegalPerson());
        // The logo key is optional and is left out when there is no logo or its key is empty.
        if (info.getLogo() != null && !TextUtils.isEmpty(info.getLogo().getKey())) {
            params.put("logo", info.getLogo().getKey());
        }

        params.put("bizLicense", info.getBizLicense().getKey());
        params.put("legalCardFront", info.getLegalCardFront().getKey());
        params.put("legalCardRev", info.getLegalCardRev().getKey());
        com.orhanobut.logger.Logger.d(params.toString());
        addSubscription(api.getService(ApiService.class)
                .applyGroup(params)
                .compose(ApiTransformers.apiTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog("正在提交资料...");
                    }
                })
                .compose(ResponseTransformers.handleRawResponse(view))
                .subscribe(new ApiSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo o) {
                        view.dismissLoading();
                        view.onApplySubmitted();
                    }

                    // The server message is shown in a dialog, and the handler returns false.
                    @Override
                    public boolean onServerError(int code, String msg) {
                        view.dismissLoading();
                        view.showDialog(msg, null, null);
                        return false;
                    }
                })
        );
    }
}
