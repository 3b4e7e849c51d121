package com.zallaro.group.ui.order.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.RequestInfo;
import com.zallaro.group.util.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * Presenter of the school app's course, order, renewal and referral screens: sends a request on an
 * io thread and hands the answer's body (code 200) or its code and message back on the main thread,
 * while the view is attached. A failure's message is shown as a toast.
 */
public class BizPresenter<V extends MvpView> extends BasePresenter<V> {

    protected <T> void request(Observable<RequestInfo<T>> call, final Action1<T> onSuccess, final Action2<Integer, String> onFail) {
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RequestInfo<T>>() {
                    @Override
                    public void call(RequestInfo<T> info) {
                        if (view == null) {
                            return;
                        }
                        if (info.head != null && info.head.getCode() == 200) {
                            onSuccess.call(info.body);
                        } else {
                            fail(onFail, info.head == null ? -1 : info.head.getCode(), info.head == null ? "数据异常" : info.head.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (view != null) {
                            fail(onFail, -1, "网络异常，请稍后重试");
                        }
                    }
                }));
    }

    private void fail(Action2<Integer, String> onFail, int code, String msg) {
        ToastUtil.showError(msg, code);
        if (onFail != null) {
            onFail.call(code, msg);
        }
    }
}
