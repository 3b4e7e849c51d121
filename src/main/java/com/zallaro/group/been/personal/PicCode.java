/*
 * Holds a captcha image and the token that marks the request it belongs to.
 */
package com.zallaro.group.been.personal;

public class PicCode {
    String img;//验证码的图片
    String token;//标记本次请求

    public String getImg() {
        return img;
    }

    public String getToken() {
        return token;
    }
}
