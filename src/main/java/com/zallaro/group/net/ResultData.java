package com.zallaro.group.net;

import com.alibaba.fastjson.JSONObject;

/**
 * The data of an answer (its "b") for ApiRequest.Callback.
 */
public class ResultData {
    private final Object data;

    public ResultData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String get(String key) {
        return data instanceof JSONObject ? ((JSONObject) data).getString(key) : null;
    }
}
