/*
 * Holds a single code string, exposed read-only through getCode.
 */
package com.zallaro.group.been.main;

public class LoginAuth {
    String code;

    public String getCode() {
        return code;
    }
}
