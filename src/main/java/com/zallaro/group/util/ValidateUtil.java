package com.zallaro.group.util;

/**
 * Checks of the password-recovery form: an 11-digit mobile number starting with 1, the SMS code and
 * the new password as Validator takes them.
 */
public class ValidateUtil extends Validator {

    public static boolean isMobile(String subject) {
        return subject.matches("1[0-9]{10}");
    }

    public static boolean isCode(String subject) {
        return isValidNumericCode(subject);
    }

    public static boolean isPassword(String subject) {
        return isValidPassword(subject);
    }
}
