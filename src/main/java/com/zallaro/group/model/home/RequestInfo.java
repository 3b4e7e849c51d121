package com.zallaro.group.model.home;

/**
 * 请求实体
 */
public class RequestInfo<T> {
    /**
     * Public fields with no constructor, so both stay null until assigned.
     */
    public Msg h;
    public T b;
}
