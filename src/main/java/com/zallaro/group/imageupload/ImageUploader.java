/*
 * Compresses local images and uploads them to Qiniu cloud storage through RxJava chains whose
 * subscriptions are handed to a presenter. uploadImage wraps one path and passes it to
 * startUpload. startUpload asks the server for an upload token and keys, compresses each file on
 * an io thread in prepareUploads, then puts each file with the Qiniu upload manager and reports
 * each file's result to an UploadListener on the main thread. uploadModels sends again only the
 * models not yet marked uploaded, fetches fresh keys for them and reports through an
 * UploadCallback. Both chains read the shared cancelled flag before each put and during each put,
 * and startUpload also reads it between compressions.
 */
package com.zallaro.group.imageupload;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.net.SafeSubscriberOperator;
import com.zallaro.base.net.ServerException;
import com.zallaro.base.utils.UploadManagerProvider;
import com.zallaro.base.utils.imgcompress.common.CompressResult;
import com.zallaro.base.utils.imgcompress.common.TinyException;
import com.zallaro.group.imageupload.ImageCompressor;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.been.personal.UploadTokenModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 压缩图片并上传到七牛
 */
public class ImageUploader {

    /**
     * Callbacks for startUpload. onStart fires when the token request is subscribed. onSuccess or
     * onFailure fires once for each file result, and onFailure also fires for errors that reach
     * ResultSubscriber. onFinish fires when the stream completes. The upload manager calls
     * onProgress directly, so it skips the main-thread hop.
     */
    public interface UploadListener {
        void onStart();

        void onSuccess(UploadTokenModel model);

        void onProgress(UploadTokenModel model, double percent);

        void onFailure(String msg);

        void onFinish();
    }

    /**
     * cancel() writes this flag from any thread and the io thread reads it, hence volatile.
     * Nothing here resets it, so once it is set no later file on this instance reaches a put.
     */
    private volatile boolean cancelled = false;

    /**
     * Stops work cooperatively: compression stops before the next file, no new put starts, and a
     * running put sees the flag through its UpCancellationSignal.
     */
    public void cancel() {
        cancelled = true;
    }


    /**
     * Uploads a single file. uploadType is passed unchanged to the token request, together with
     * the file count, which is always 1 here. A null compressOptions is replaced by defaults.
     */
    public void uploadImage(BasePresenter presenter, int uploadType, final ImageCompressor.CompressOptions compressOptions,
                            final String filePath, final UploadListener listener) {
        final ArrayList<String> imgList = new ArrayList<>();
        imgList.add(filePath);
        final ImageCompressor.CompressOptions options = compressOptions == null ? new ImageCompressor.CompressOptions() : compressOptions;
        // A caller-supplied options object is modified in place, so any output directory the
        // caller set on it is overwritten.
        options.outputDir = "/group/cache/img/";
        startUpload(presenter, uploadType, options, imgList, listener);
    }

    /**
     * Runs on the io thread and compresses synchronously, one file at a time. Only the first
     * min(keys, paths) paths are processed, and key i goes with path i: with 3 paths and 2 keys,
     * the third path is dropped. Every model copies the same token and access URL. If the
     * compressor returns null, the original path is uploaded uncompressed. Once cancelled, the
     * loop stops and returns only the models built so far.
     */
    private ArrayList<UploadTokenModel> prepareUploads(UploadTokenModel tokenModel,
                                                            ArrayList<String> pathList,
                                                            ImageCompressor.CompressOptions options) {
        ArrayList<UploadTokenModel> uploadList = new ArrayList<>();
        final int len = tokenModel.getKeys().size();
        final int count = len > pathList.size() ? pathList.size() : len;
        for (int i = 0; i < count; i++) {
            if (cancelled) break;
            final String origin = pathList.get(i);
            final CompressResult result =
                    ImageCompressor.getInstance().source(origin).asFile().withOptions(options).compressSync();
            final UploadTokenModel model = new UploadTokenModel();
            model.setUploadToken(tokenModel.getUploadToken());
            model.setAccessUrl(tokenModel.getAccessUrl());
            model.setUploadKey(tokenModel.getKeys().get(i));
            if (result != null) {
                model.setCompressFilePath(result.filePath);
            } else {
                model.setCompressFilePath(pathList.get(i));
            }
            uploadList.add(model);
        }
        return uploadList;
    }

    /**
     * Throws UnsupportedParamException for a null presenter, listener or list before anything is
     * subscribed. The subscription is handed to the presenter only after subscribe has returned.
     */
    private void startUpload(BasePresenter presenter, int uploadType, final ImageCompressor.CompressOptions options,
                             final ArrayList<String> pathList, final UploadListener listener) {
        if (presenter == null || listener == null || pathList == null) {
            throw new TinyException.UnsupportedParamException("参数错误！");
        }
        // Requests a token for pathList.size() files. The number of keys in the reply decides how
        // many files are actually uploaded, as traced in prepareUploads.
        final Subscription subscription =
                RetrofitClient.getServiceDeprecated(ApiService.class)
                        .getUploadToken(uploadType, pathList.size())
                        .compose(ApiTransformers.defaultTransformer())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                listener.onStart();
                            }
                        })
                        .flatMap(new Func1<RequestInfo<UploadTokenModel>, Observable<UploadTokenModel>>() {
                            @Override
                            public Observable<UploadTokenModel> call(RequestInfo<UploadTokenModel> info) {
                                // Only a code of 200 from info.h lets info.b through. Any other
                                // code becomes a ServerException carrying that code and message,
                                // which ResultSubscriber passes to onFailure unchanged.
                                return info.h.getCode() == 200 ? Observable.just(info.b) :
                                        Observable.<UploadTokenModel>error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                            }
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Func1<UploadTokenModel, Observable<UploadTokenModel>>() {
                            @Override
                            public Observable<UploadTokenModel> call(UploadTokenModel tokenModel) {
                                // Compression and the blocking puts below run after the switch to
                                // Schedulers.io(), which keeps them off the caller's thread. A
                                // null token model ends the stream with an error. Otherwise the
                                // prepared models are emitted in key order.
                                return tokenModel != null ? Observable.from(prepareUploads(tokenModel, pathList, options))
                                        : Observable.<UploadTokenModel>error(new Throwable("获取参数失败"));
                            }
                        })
                        .flatMap(new Func1<UploadTokenModel, Observable<UploadTokenModel>>() {
                            @Override
                            public Observable<UploadTokenModel> call(final UploadTokenModel model) {
                                // Observable.just evaluates syncPut before it returns, so the put
                                // blocks inside this function and files upload one after another
                                // in emit order. The flag is checked here before each put, and if
                                // it is set the whole stream ends with the cancel error.
                                return cancelled ? Observable.<UploadTokenModel>error(new Throwable("上传图片取消"))
                                        : Observable.just(UploadManagerProvider.getUploadManager().syncPut(
                                        model.getCompressFilePath(),
                                        model.getUploadKey(),
                                        model.getUploadToken(),
                                        new UploadOptions(null, null, false,
                                                new UpProgressHandler() {
                                                    @Override
                                                    public void progress(String s, double v) {
                                                        // The upload manager calls this directly, so it does
                                                        // not pass through the observeOn(mainThread) further
                                                        // down.
                                                        listener.onProgress(model, v);
                                                    }
                                                },
                                                new UpCancellationSignal() {
                                                    @Override
                                                    public boolean isCancelled() {
                                                        // The upload manager polls this during the put,
                                                        // which lets cancel() stop a file in mid-transfer.
                                                        return cancelled;
                                                    }
                                                }
                                        ))).flatMap(new Func1<ResponseInfo, Observable<UploadTokenModel>>() {
                                    @Override
                                    public Observable<UploadTokenModel> call(ResponseInfo info) {
                                        // A put counts as uploaded only when the response is OK
                                        // and has a body. The public URL is the access URL and the
                                        // key joined by a slash: access URL "A" and key "k1" give
                                        // "A/k1". A failed put still emits its model, flagged
                                        // false, so one bad file does not stop the files after it.
                                        if (info.isOK() && info.response != null) {
                                            model.setUploadUrl(model.getAccessUrl() + "/" + model.getUploadKey());
                                            model.setUploadSuccess(true);
                                        } else
                                            model.setUploadSuccess(false);
                                        return Observable.just(model);
                                    }
                                });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new SafeSubscriberOperator<UploadTokenModel>())
                        .subscribe(new ResultSubscriber<UploadTokenModel>() {
                            /**
                             * 将要成功了的结果通知出去
                             *
                             */
                            @Override
                            public void onSuccess(UploadTokenModel model) {
                                // Each file is reported on its own. A model flagged as failed goes
                                // to onFailure with a fixed message, and the stream carries on
                                // with the next file.
                                if (model.isUploadSuccess())
                                    listener.onSuccess(model);
                                else
                                    listener.onFailure("上传图片失败");
                            }

                            /**
                             * 在需要通知调用者失败的结果后覆写此方法
                             *
                             * @param msg     错误信息
                             */
                            @Override
                            public void onFailure(int code, String msg) {
                                // An empty or null message is replaced with a generic one.
                                listener.onFailure(TextUtils.isEmpty(msg) ? "上传失败" : msg);
                            }

                            @Override
                            public void onCompleted() {
                                // Runs when the stream completes, after the last model has been
                                // reported.
                                listener.onFinish();
                            }
                        });
        presenter.addSubscription(subscription);
    }

    /**
     * Returns without calling any callback when the model is null or has no compressed file path.
     * Otherwise it uploads the model as a one-item list, which uploadModels may report as already
     * done.
     */
    public void uploadModel(BasePresenter presenter, UploadTokenModel model, int uploadType, UploadCallback callback) {
        if (model == null || TextUtils.isEmpty(model.getCompressFilePath())) return;
        ArrayList<UploadTokenModel> list = new ArrayList<>();
        list.add(model);
        uploadModels(presenter, list, uploadType, callback);
    }

    /**
     * Only models not yet marked uploaded are sent, so repeated calls retry just the leftovers. A
     * null or empty list, or a list with no failures, goes straight to onAllSuccess without a
     * network request, and a null list is passed back as null.
     */
    public void uploadModels(BasePresenter presenter, final ArrayList<UploadTokenModel> models, int uploadType, final UploadCallback callback) {
        if (models == null  || models.size() == 0){
            callback.onAllSuccess(models);
            return;
        }
        // Holds references to the caller's own objects, so the keys, tokens, URLs and success
        // flags set below show up in the caller's list.
        final ArrayList<UploadTokenModel> failed = new ArrayList<>();
        for (UploadTokenModel model : models) {
            if (!model.isUploadSuccess())
                failed.add(model);
        }
        if (failed.size() == 0) {
            callback.onAllSuccess(models);
            return;
        }
        // Failed entries are moved to the end of the list when the stream ends. The order
        // therefore changes: [ok1, bad, ok2] comes back as [ok1, ok2, bad].
        Subscription subscription = RetrofitClient.getServiceDeprecated(ApiService.class)
                .getUploadToken(uploadType, failed.size())
                .compose(ApiTransformers.defaultTransformer())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Fires only when a network upload actually begins. The early returns
                        // above skip it.
                        callback.onStart();
                    }
                })
                .flatMap(new Func1<RequestInfo<UploadTokenModel>, Observable<UploadTokenModel>>() {
                    @Override
                    public Observable<UploadTokenModel> call(RequestInfo<UploadTokenModel> info) {
                        // The same code check as in startUpload: only 200 passes info.b on.
                        return info.h.getCode() == 200 ? Observable.just(info.b) :
                                Observable.<UploadTokenModel>error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<UploadTokenModel, Observable<UploadTokenModel>>() {
                    @Override
                    public Observable<UploadTokenModel> call(UploadTokenModel tokenModel) {
                        if (tokenModel == null)
                            return Observable.<UploadTokenModel>error(new Throwable("获取参数失败"));
                        // If the server returns fewer keys than there are failed entries, only the
                        // first count entries get a new key, token and access URL, and the rest
                        // keep the values they had. With 3 failures and 2 keys, the third model is
                        // put with its old key and token.
                        int count = Math.min(tokenModel.getKeys().size(), failed.size());
                        for (int i = 0; i < count; i++) {
                            UploadTokenModel model = failed.get(i);
                            model.setUploadKey(tokenModel.getKeys().get(i));
                            model.setUploadToken(tokenModel.getUploadToken());
                            model.setAccessUrl(tokenModel.getAccessUrl());
                        }
                        // Emits every failed entry, including any left without a new key. No
                        // compression happens on this path; the file already at the compressed
                        // path is uploaded.
                        return Observable.from(failed);
                    }
                })
                .flatMap(new Func1<UploadTokenModel, Observable<UploadTokenModel>>() {
                    @Override
                    public Observable<UploadTokenModel> call(final UploadTokenModel model) {
                        // The same blocking put as in startUpload, one file at a time on the io
                        // thread, with the cancel check before each put.
                        return cancelled ? Observable.<UploadTokenModel>error(new Throwable("上传图片取消"))
                                : Observable.just(UploadManagerProvider.getUploadManager().syncPut(
                                model.getCompressFilePath(),
                                model.getUploadKey(),
                                model.getUploadToken(),
                                new UploadOptions(null, null, false,
                                        new UpProgressHandler() {
                                            @Override
                                            public void progress(String s, double v) {
                                                // Called directly by the upload manager, outside the
                                                // main-thread hop.
                                                callback.onProgress(model, v);
                                            }
                                        },
                                        new UpCancellationSignal() {
                                            @Override
                                            public boolean isCancelled() {
                                                return cancelled;
                                            }
                                        }
                                ))).flatMap(new Func1<ResponseInfo, Observable<UploadTokenModel>>() {
                            @Override
                            public Observable<UploadTokenModel> call(ResponseInfo info) {
                                // Unlike startUpload, a failed put raises an error that ends the
                                // stream. Later entries are not tried, and the subscriber gets
                                // onFailure instead of onCompleted.
                                if (info.isOK() && info.response != null) {
                                    model.setUploadUrl(model.getAccessUrl() + "/" + model.getUploadKey());
                                    model.setUploadSuccess(true);
                                    return Observable.just(model);
                                } else {
                                    model.setUploadSuccess(false);
                                    return Observable.<UploadTokenModel>error(new Throwable("上传图片失败"));
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<UploadTokenModel>() {
                    @Override
                    public void onSuccess(UploadTokenModel model) {
                        // Called for each model that uploaded in this pass, on the main thread.
                        callback.onSuccess(model);
                        Logger.d("====_onNext=======");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.d("====_onError=======");
                        // Reached through ResultSubscriber.onError, so the message is already
                        // mapped: a failed put arrives as code 0 with its own message, and a toast
                        // follows after this returns. Entries that succeeded earlier in this pass
                        // carry uploadSuccess true, so a later call to uploadModels sends only the
                        // rest.
                        models.removeAll(failed);
                        models.addAll(failed);
                        callback.onAllFailure(models, TextUtils.isEmpty(msg) ? "上传失败" : msg);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.d("====onCompleted=======");
                        // Every failed entry has now uploaded, and they are still moved behind the
                        // others before onAllSuccess.
                        models.removeAll(failed);
                        models.addAll(failed);
                        callback.onAllSuccess(models);
                    }
                });
        presenter.addSubscription(subscription);
    }
}
