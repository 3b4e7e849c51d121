/*
 * Adapts ApiRequest's result callback for subclasses that work with fastjson. Success bodies are
 * turned into a JSONAware and passed to handleSuccess. Failures pass only the error's message to
 * handleError.
 */
package com.zallaro.group.chat.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;
import com.zallaro.group.net.ApiRequest;

/**
 * An old-layer request's answer as fastjson: its body on success, the server's message on failure.
 */
abstract class AbsJSONCallback implements ApiRequest.ResultCallBack {
    protected final Context context;

    AbsJSONCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // A String body is parsed as JSON text; any other object is converted with toJSON, then
        // cast to JSONAware.
        handleSuccess((JSONAware) (data instanceof String ? JSON.parse((String) data) : JSON.toJSON(data)));
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        handleError(error.getMsg());
    }

    protected abstract void handleSuccess(JSONAware response);

    protected abstract void handleError(String msg);
}
