package com.zallaro.group.net;

import com.zallaro.base.net.ServerException;
import com.zallaro.group.event.CompetenceEvent;
import com.zallaro.group.event.LogoutEvent;

import de.greenrobot.event.EventBus;
import rx.Subscriber;

/**
 * Takes an opened answer: the body to _onNext, a server refusal or a network failure to
 * onError(code, message). "Login expired" (10) also ends the session, "no competence" (11) says so.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    public abstract void _onNext(T t);

    public abstract void onError(int code, String msg);

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            ServerException error = (ServerException) e;
            if (error.code == 10) {
                EventBus.getDefault().post(new LogoutEvent(false));
            } else if (error.code == 11) {
                EventBus.getDefault().post(new CompetenceEvent(false));
            }
            onError(error.code, error.msg);
        } else {
            onError(-1, "网络不给力");
        }
    }
}
