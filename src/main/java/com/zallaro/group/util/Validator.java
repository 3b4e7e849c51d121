/*
 * Length and digit checks using String.matches, which must match the whole string.
 */
package com.zallaro.group.util;

public class Validator {
    public Validator() {
    }

    public static boolean isValidPassword(String subject) {
        return subject.matches(".{6,16}$");
    }

    public static boolean isValidNumericCode(String subject) {
        return subject.matches("[0-9]{4,10}$");
    }
}
