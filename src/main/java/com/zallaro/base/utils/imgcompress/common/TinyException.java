/*
 * Groups the compression exceptions; UnsupportedParamException is unchecked and carries only a
 * message.
 */
package com.zallaro.base.utils.imgcompress.common;

public class TinyException {

    public static class UnsupportedParamException extends RuntimeException {
        public UnsupportedParamException(String message) {
            super(message);
        }
    }
}
