package com.zallaro.group.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * 请求实体
 */
public class RequestInfo<T> {
    /**
     * Public fields with no constructor, so both stay null until assigned. The JSON keys are h and b.
     */
    @SerializedName("h")
    public Msg head;
    @SerializedName("b")
    public T body;
}
