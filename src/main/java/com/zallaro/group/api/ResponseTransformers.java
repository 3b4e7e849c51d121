/*
 * Turns server envelopes into RxJava streams by reading the header code in RequestInfo.h. Code 200
 * lets the payload, the whole envelope, or the BodyInfo data list continue downstream. Every other
 * code becomes a ServerException error. On the way, code 10 shows a login-expired dialog that
 * leads to logoutToLogin, codes 16 and 17 show the server message and then open MyGroupActivity,
 * and code 18 fails with no UI. The dialog helpers run inside flatMap when a response arrives, and
 * they need view.getActivity() to return an AppBaseActivity or null.
 */
package com.zallaro.group.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdkHelper;
import com.zallaro.base.been.BodyInfo;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.net.ServerException;
import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.MyApp;
import com.zallaro.group.ui.personal.activity.LoginActivity;
import com.zallaro.group.ui.personal.activity.MyGroupActivity;
import com.zallaro.group.util.ClientUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Observable.Transformer;
import rx.Subscriber;
import rx.functions.Func1;

public class ResponseTransformers {

    /**
     * Unwraps RequestInfo<T> into T. For example, code 200 with b holding a UserModel emits that
     * UserModel and then completes. A 200 whose b is null still emits one null item, because
     * observableOf does not check for null.
     */
    public static <T> Transformer<RequestInfo<T>, T> handleResponse(final BaseView view) {
        return new Transformer<RequestInfo<T>, T>() {
            @Override
            public Observable<T> call(Observable<RequestInfo<T>> source) {
                return source.flatMap(new Func1<RequestInfo<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(RequestInfo<T> info) {
                        // A null header makes this throw NullPointerException, and flatMap
                        // delivers that to subscribers as onError.
                        if (info.h.getCode() == 200) {
                            return observableOf(info.b);
                        } else if (info.h.getCode() == 10) {
                            // The dialog is requested first, and the error is then emitted to the
                            // subscriber's onError.
                            showLoginExpiredDialog(view.getActivity());
                            // The last ServerException argument is false for codes 10, 16, 17 and
                            // 18, which are handled here, and true for every other failure.
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        } else if (info.h.getCode() == 16 || info.h.getCode() == 17) {
                            showErrorDialog(view.getActivity(), info.h.getMsg());
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        } else if (info.h.getCode() == 18) {
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        }
                        // Any unlisted code, such as 500, ends up here with the flag set to true
                        // and the server's message.
                        return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                    }
                });
            }
        };
    }

    /**
     * Same code handling as handleResponse, but on 200 it emits the whole envelope through
     * Observable.just. This suits the ApiService calls typed as bare RequestInfo, which carry no
     * payload type.
     */
    public static Transformer<RequestInfo, RequestInfo> handleRawResponse(final BaseView view) {
        return new Transformer<RequestInfo, RequestInfo>() {
            @Override
            public Observable<RequestInfo> call(Observable<RequestInfo> source) {
                return source.flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
                    @Override
                    public Observable<RequestInfo> call(RequestInfo info) {
                        if (info.h.getCode() == 200) {
                            return Observable.just(info);
                        } else if (info.h.getCode() == 10) {
                            showLoginExpiredDialog(view.getActivity());
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        } else if (info.h.getCode() == 16 || info.h.getCode() == 17) {
                            showErrorDialog(view.getActivity(), info.h.getMsg());
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        } else if (info.h.getCode() == 18) {
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                        }
                        return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                    }
                });
            }
        };
    }

    /**
     * Unwraps a paged RequestInfo<BodyInfo<T>> into the ArrayList returned by BodyInfo.getData.
     */
    public static <T> Transformer<RequestInfo<BodyInfo<T>>, ArrayList<T>> handleListResponse(final BaseView view) {
        return new Transformer<RequestInfo<BodyInfo<T>>, ArrayList<T>>() {
            @Override
            public Observable<ArrayList<T>> call(Observable<RequestInfo<BodyInfo<T>>> listObservable) {
                return listObservable.flatMap(new Func1<RequestInfo<BodyInfo<T>>, Observable<ArrayList<T>>>() {
                    @Override
                    public Observable<ArrayList<T>> call(RequestInfo<BodyInfo<T>> info) {
                        // This is false only when the code is 200 and b is null, which sends that
                        // case to the true-flagged error below. A non-200 code with a null body
                        // still goes to the code-specific branches, so code 10 shows the dialog
                        // even without a body.
                        if (info.h.getCode() != 200 || info.b != null) {
                            if (info.h.getCode() == 200) {
                                // If getData returns null, a single null list is emitted instead
                                // of an empty one.
                                return observableOf(info.b.getData());
                            } else if (info.h.getCode() == 10) {
                                showLoginExpiredDialog(view.getActivity());
                                return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                            } else if (info.h.getCode() == 16 || info.h.getCode() == 17) {
                                showErrorDialog(view.getActivity(), info.h.getMsg());
                                return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                            } else if (info.h.getCode() == 18) {
                                return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), false));
                            }
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                        } else {
                            return Observable.error(new ServerException(info.h.getCode(), info.h.getMsg(), true));
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits data once for each subscription and then completes. Data is captured when the
     * Observable is built, so resubscribing re-emits the same reference.
     */
    private static <T> Observable<T> observableOf(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // An exception thrown by the subscriber's own onNext or onCompleted is routed
                    // back to it as onError.
                    subscriber.onError(e);
                }
            }
        });

    }

    /**
     * activity is cast to AppBaseActivity, so any other Activity subclass throws
     * ClassCastException here. The dialog's confirm button opens MyGroupActivity from the current
     * activity.
     */
    public static void showErrorDialog(final Activity activity, String errorMessage) {
        if (activity != null) {
            ((AppBaseActivity) activity).showDialog(errorMessage, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(activity, MyGroupActivity.class));
                }
            });
        } else {
            // no activity available: start from the application context
            Intent intent = new Intent(MyApp.getInstance(), MyGroupActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getInstance().startActivity(intent);
        }
    }

    /**
     * With an activity present, logout waits until the user taps the dialog button. Without one,
     * logout happens at once and no message is shown.
     */
    public static void showLoginExpiredDialog(Activity activity) {
        if (activity != null) {
            ((AppBaseActivity) activity).showDialog("用户信息已失效，请重新登录", null, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logoutToLogin();
                }
            });
        } else {
            logoutToLogin();
        }
    }

    /**
     * Order matters: ClientUtils.logout runs, the web view cache is cleared, and only then does
     * LoginActivity start. The start goes through the application context with NEW_TASK, so it
     * works even when no activity is on screen.
     */
    public static void logoutToLogin() {
        ClientUtils.logout();
        QbSdkHelper.clearAllWebViewCache(true);
        Intent intent = new Intent(MyApp.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(intent);
    }
}
