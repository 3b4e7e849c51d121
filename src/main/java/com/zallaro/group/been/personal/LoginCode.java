/*
 * Holds one public int, expire, and has no methods.
 */
package com.zallaro.group.been.personal;

public class LoginCode {
    public int expire;
}
