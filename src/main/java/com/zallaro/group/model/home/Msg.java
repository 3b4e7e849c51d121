/*
 * Status code and message text, exposed through getters only.
 */
package com.zallaro.group.model.home;

/**
 * 请求头：状态码与提示
 */
public class Msg {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
