/*
 * Generic envelope holding a body of type T in b and a Msg in h.
 */
package com.zallaro.base.been;

public class RequestInfo<T> {
    public T    b; // 主体数据
    public Msg  h; // 消息体
}
