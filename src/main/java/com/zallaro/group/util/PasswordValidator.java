package com.zallaro.group.util;

/**
 * The older sign-in's name for Validator.
 */
public class PasswordValidator extends Validator {

    public static boolean isValidSmsCode(String subject) {
        return isValidNumericCode(subject);
    }
}
