/*
 * Checked throwable holding an integer code, the message in both message and msg, and a
 * showMessage flag that the two-argument constructor sets to true.
 */
package com.zallaro.base.net;

public class ServerException extends Throwable {
    public int code;
    public String message;
    public String msg;
    public boolean showMessage;

    public ServerException(int code, String message) {
        this(code, message, true);
    }

    public ServerException(int code, String message, boolean showMessage) {
        super(message);
        this.code = code;
        this.message = message;
        this.msg = message;
        this.showMessage = showMessage;
    }
}
