package com.zallaro.group.util;

/**
 * Texts of dates and phone numbers shown in titles.
 */
public class DateTitleUtils {

    /**
     * yyyy-MM-dd as a title, e.g. 2024-05-06 gives 2024年5月6日.
     */
    public static String formatTitleDate(String date) {
        return date == null || date.length() < 10 ? date
                : date.substring(0, 4) + "年" + Integer.parseInt(date.substring(5, 7)) + "月" + Integer.parseInt(date.substring(8, 10)) + "日";
    }

    /**
     * yyyy-MM as a month title, e.g. 2024-05 gives 2024年5月.
     */
    public static String formatMonthTitle(String month) {
        return month == null || month.length() < 7 ? month : month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5, 7)) + "月";
    }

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
