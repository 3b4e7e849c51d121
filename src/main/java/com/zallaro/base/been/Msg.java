package com.zallaro.base.been;

/**
 * The h part of a RequestInfo: the server's status code (200 = ok) and its message.
 */
public class Msg {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
