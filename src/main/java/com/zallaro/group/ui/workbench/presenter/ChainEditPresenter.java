/*
 * Drives the shop add and edit form: it loads an existing shop and then the area list, checks a
 * name for duplicates, posts the form to an add or an edit endpoint, and uploads pictures. Each
 * network call is registered through addSubscription and reports back through ChainEditView
 * callbacks on success and on failure. In edit mode getChainInfo leads into getAreas(false), so
 * the view receives the shop before the areas. Picture upload works differently from the rest: a
 * blocking token request and a synchronous upload run together on an RxJava io thread, and the
 * resulting URL is delivered on the Android main thread.
 */
package com.zallaro.group.ui.workbench.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.zallaro.base.utils.UploadManagerProvider;
import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.been.personal.UploadTokenModel;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.model.workbench.AreaModel;
import com.zallaro.group.model.workbench.ChainModel;
import com.zallaro.group.model.workbench.ChainNameCheckModel;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.reward.view.ViewPicUpload;
import com.zallaro.group.ui.workbench.view.chain.ChainEditView;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新增或编辑网店：网店信息、地区、名称查重、提交与图片上传
 */
public class ChainEditPresenter extends BasePresenter<ChainEditView> {

    /**
     * Edit mode: the chain, then the areas, so the form can show its region by name.
     */
    public void getChainInfo(String id) {
        // Only this entry point calls showLoading; getAreas, the name check, the submits and the
        // uploads do not.
        view.showLoading();
        addSubscription(ApiClient.getInstance().getChainInfo(id)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ChainModel>())
                .subscribe(new ResponseSubscriber<ChainModel>() {
                    @Override
                    public void _onNext(ChainModel chainModel) {
                        view.onGetChainInfoSuccess(chainModel);
                        // Areas are requested only after the shop has arrived, with click false so
                        // the view can treat them as the edit-mode load rather than a picker
                        // request; if the shop request fails, this call is never reached.
                        getAreas(false);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onLoadError();
                    }
                }));
    }

    /**
     * @param click true when the user tapped an area field (the picker opens), false on the edit-mode load
     */
    public void getAreas(final boolean click) {
        addSubscription(ApiClient.getInstance().getAreas()
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ArrayList<AreaModel>>())
                .subscribe(new ResponseSubscriber<ArrayList<AreaModel>>() {
                    @Override
                    public void _onNext(ArrayList<AreaModel> areas) {
                        // The click flag is passed back unchanged on both the success and the
                        // failure path, so the view can tell a tap-triggered load from the
                        // edit-mode one.
                        view.onAreasLoaded(click, areas);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onGetAreasFail(click);
                    }
                }));
    }

    public void checkChainName(String id, String name) {
        Map<String, String> params = new HashMap<>();
        // A new shop has no id yet, so null is sent as an empty string; for example,
        // checkChainName(null, "A") sends id "" and name "A".
        params.put("id", id == null ? "" : id);
        params.put("name", name);
        addSubscription(ApiClient.getInstance().checkChainName(params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<ChainNameCheckModel>())
                .subscribe(new ResponseSubscriber<ChainNameCheckModel>() {
                    @Override
                    public void _onNext(ChainNameCheckModel model) {
                        // The response's flag becomes the view's duplicated argument; a failure
                        // only shows the server message and does not call the view.
                        view.checkChainNameSuccess(model.isHasGroupName());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    public void addChain(Map<String, String> params) {
        // Add and edit post the same form map; only the endpoint path and the success callback
        // differ.
        submit("chain/add", params, true);
    }

    public void editChain(Map<String, String> params) {
        submit("chain/edit", params, false);
    }

    private void submit(String path, Map<String, String> params, final boolean add) {
        addSubscription(ApiClient.getInstance().postAction(path, params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        // The add flag picks the callback: addChain leads to onAddSuccess and
                        // editChain to onEditSuccess, while a failure of either only shows a
                        // toast.
                        if (add) {
                            view.onAddSuccess();
                        } else {
                            view.onEditSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }

    /**
     * Uploads one picture to the upload host with a token from the server; the item's remote path is
     * its public URL.
     */
    public void uploadImage(final String path, final int requestCode) {
        // The token request and the upload both block, so they run inside fromCallable on
        // Schedulers.io; any exception thrown inside skips the success action and goes to the
        // error action.
        addSubscription(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // requestCode % 1000 is sent as the first argument, so request code 1003 sends 3;
                // toBlocking().first() waits for the single response.
                RequestInfo<UploadTokenModel> info = ApiClient.getInstance().getUploadToken(requestCode % 1000, 1).toBlocking().first();
                // A head code other than 200, or a missing body, aborts with the head's message,
                // and that message reaches onUploadFailed.
                if (info.head.getCode() != 200 || info.body == null) {
                    throw new IllegalStateException(info.head.getMsg());
                }
                // Only the first key in the token response is used as the object key.
                String key = info.body.getKeys().get(0);
                // syncPut uploads the local file under that key using the server's token; a result
                // that is not OK aborts with its error text.
                ResponseInfo result = UploadManagerProvider.getUploadManager().syncPut(path, key, info.body.getUploadToken(), null);
                if (!result.isOK()) {
                    throw new IllegalStateException(result.error);
                }
                // The public URL is the access URL, a slash and the key; for example, access URL
                // base and key k1 give base/k1.
                return info.body.getAccessUrl() + "/" + key;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        // This runs on the main thread; the item pairs the local file with its
                        // public URL and is returned under the same requestCode, so the view can
                        // tell which picker it belongs to.
                        ViewPicUpload.PicItem item = new ViewPicUpload.PicItem();
                        item.localPath = path;
                        item.remotePath = url;
                        view.onImageAdded(requestCode, item);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in the callable arrives here with its message, whether from
                        // the token check, the upload result or an exception thrown during either
                        // step.
                        view.onUploadFailed(requestCode, throwable.getMessage());
                    }
                }));
    }
}
