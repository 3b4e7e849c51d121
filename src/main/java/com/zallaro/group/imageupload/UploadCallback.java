/*
 * Callbacks used by ImageUploader.uploadModels: success and progress for each model, then one
 * final call with the whole reordered list.
 */
package com.zallaro.group.imageupload;

import com.zallaro.group.been.personal.UploadTokenModel;

import java.util.ArrayList;

public interface UploadCallback {
    void onStart();
    void onSuccess(UploadTokenModel model);
    void onProgress(UploadTokenModel model, double percent);
    void onAllSuccess(ArrayList<UploadTokenModel> models);
    void onAllFailure(ArrayList<UploadTokenModel> models, String msg);
}
