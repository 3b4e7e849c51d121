/*
 * Serves a web-view screen with two jobs: saving an image from a URL into a directory, and
 * fetching a login auth code. saveImage runs downladImage inside fromCallable with the shared
 * schedulers, then reports an integer code and the imageFile field to the view. The field is
 * written by the download and read by the result callbacks. loadLoginAuth shows a loading dialog,
 * unwraps the response by header code, and reports the data or a typed error.
 */
package com.zallaro.group.ui.webview.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.net.ServerException;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.been.main.LoginAuth;
import com.zallaro.group.ui.webview.contract.WebViewContract.WebViewPresenterContract;
import com.zallaro.group.ui.webview.contract.WebViewContract.WebViewViewContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebViewPresenter extends BasePresenter<WebViewViewContract> implements WebViewPresenterContract {
    RetrofitClient api;
    /**
     * Set by downladImage to the target file just before the JPEG is written, and passed to the
     * view with each result.
     */
    private File imageFile;

    protected WebViewPresenter(RetrofitClient api) {
        this.api = api;
    }

    public void saveImage(final String url, final String savePath, final boolean showResult) {
        addSubscription(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return downladImage(url, savePath);
            }
        }).compose(ApiTransformers.<Integer>applySchedulers())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Result codes from downladImage: 1 saved, 0 undecodable image or write
                        // failure, 2 empty URL or network error.
                        view.showImageResult(result, imageFile, showResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception escaping the callable, not caught inside downladImage, is
                        // reported as 0.
                        view.showImageResult(0, imageFile, showResult);
                    }
                }));
    }

    /**
     * 下载图片
     *
     * @param url 图片地址
     */
    private Integer downladImage(String url, String savePath) {
        //校验图片地址
        if (TextUtils.isEmpty(url)) {
           // An empty or null URL returns 2, the same code as a network failure.
           return 2;
        }

        // Uses the same HTTP client as the app's API calls.
        OkHttpClient client = api.getHttpClient();

        Bitmap bmp;
        try {
            // A blocking call, which is fine here because it runs inside the callable. If the body
            // does not decode as an image, BitmapFactory returns null, and 0 is reported with no
            // file written.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                InputStream is = response.body().byteStream();
                bmp = BitmapFactory.decodeStream(is);
            } finally {
                // Closes the response whether or not decoding throws.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        }
        if (bmp == null) {
            return 0;
        }

        //创建保存路径目录
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            // Creates the save directory when it does not exist; the result of mkdir is not
            // checked.
            saveFile.mkdir();
        }

        //保存格式
        String fileName = System.currentTimeMillis() + ".jpg";
        //保存路径
        imageFile = new File(saveFile, fileName);

        // Writes at JPEG quality 100. The stream is closed in finally even if compress or flush
        // throws, and a failure to open or write returns 0.
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // Reached only after the bitmap has been written and the stream closed.
        return 1;
    }

    /**
     * type is not sent with the request; it is only passed back in showRequestError so the view
     * can tell which action failed.
     */
    public void loadLoginAuth(final int type) {
        addSubscription(api.getService(ApiService.class)
                .getAuthCode()
                .compose(ApiTransformers.<RequestInfo<LoginAuth>>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on subscribe, before any response, so the loading dialog shows as
                        // the request starts.
                        view.showLoadingDialog();
                    }
                })
                .flatMap(new Func1<RequestInfo<LoginAuth>, Observable<LoginAuth>>() {
                    @Override
                    public Observable<LoginAuth> call(RequestInfo<LoginAuth> info) {
                        // Header code 200 yields the body; any other code becomes a
                        // ServerException carrying the header code and message.
                        if (info.h.getCode() == 200)
                            return Observable.just(info.b);
                        else {
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                        }
                    }
                })
                .subscribe(new ApiSubscriber<LoginAuth>() {
                    @Override
                    public void onSuccess(LoginAuth data) {
                        // The dialog is dismissed before the result is delivered, on both the
                        // success and server-error paths.
                        view.dismissLoading();
                        view.showLoginAuth(data);
                    }

                    @Override
                    public boolean onServerError(int errCode, String msg) {
                        view.dismissLoading();
                        view.showRequestError(type, errCode);
                        return true;
                    }
                })
        );
    }
}
