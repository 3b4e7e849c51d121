package com.zallaro.group.net;

/**
 * Carries the server's numeric error code and its message; it extends Throwable directly rather
 * than Exception.
 */
public class ServerException extends Throwable {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
