/*
 * Hashes text with SHA-1 over its UTF-8 bytes and renders the digest as uppercase hex.
 */
package com.zallaro.group.util;

import com.support.common.util.text.TextCheck;

import java.security.MessageDigest;

public class Sha1Utils {
    public Sha1Utils() {
    }

    public static String sha1(String text) {
        String sign = text;
        // Input that TextCheck counts as empty gives an empty string; a successful hash is 40
        // characters, two per digest byte.
        if(TextCheck.isEmpty(text)) {
            return "";
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(text.getBytes("utf-8"));
                byte[] digest = messageDigest.digest();
                sign = toHex(digest);
            } catch (Exception e) {
                // on failure the input is returned unchanged
            }

            return sign;
        }
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        int length = buffer.length;

        for(int i = 0; i < length; ++i) {
            byte b = buffer[i];
            // OR-ing 256 forces three hex digits, so substring drops the leading 1 and keeps a
            // zero-padded pair; byte 0x0A becomes 10A, then 0A.
            sb.append(Integer.toHexString(255 & b | 256).toUpperCase().substring(1, 3));
        }

        return sb.toString();
    }
}
