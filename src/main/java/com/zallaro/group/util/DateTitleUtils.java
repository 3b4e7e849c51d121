package com.zallaro.group.util;

/**
 * Texts of dates and phone numbers shown in titles.
 */
public class DateTitleUtils {

    /**
     * An 11-digit number with its middle four digits hidden, e.g. 139****0001; anything else as is.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
