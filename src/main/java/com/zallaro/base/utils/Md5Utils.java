/*
 * Feeds the string's bytes, in the platform default charset, to an MD5 digest and returns the
 * result as uppercase hex. Any exception, such as a null str, yields null.
 */
package com.zallaro.base.utils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * description: MD5摘要算法
 */
public class Md5Utils {

    public static String md5(String str) {
        String s = null;
        String target = new StringBuffer().append("").toString();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            s = Md5Utils.toHex(digest.digest(target.getBytes("UTF-8")));
        } catch (Exception ignored) {
        }
        return s;
    }

    private static String toHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        String substr;
        for (int index = 0; index < buf.length; index++) {
            // Masking with 0xFF keeps negative bytes positive, and single hex digits are
            // zero-padded, so each byte gives two characters: 0x0A becomes "0a", then "0A" after
            // uppercasing.
            substr = Integer.toHexString(0xFF & buf[index]);
            if (substr.length() == 1)
                strbuf.append("0").append(substr);
            else {
                strbuf.append(substr);
            }
        }
        return strbuf.toString().toUpperCase(Locale.ENGLISH);
    }
}
