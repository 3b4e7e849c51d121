/*
 * Date helpers built on SimpleDateFormat and Calendar, using the device's default time zone.
 * parseDate reads text and formatDate writes it. currentDate and offsetDate combine the two with a
 * yyyy-MM-dd default, while getDefaultBeginTime and addDays work on epoch milliseconds.
 */
package com.zallaro.group.util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeTime(String timeString) {
        String s = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date pastTime = format.parse(timeString);
            Date now = new Date();
            long millis = now.getTime() - pastTime.getTime();
            if (millis <= 0) {
                s = "刚刚";
            } else if (millis < 1000 * 60) {
                s = "1分钟前";
            } else if (millis < 1000 * 60 * 60) {
                s = (millis / (1000 * 60)) + "分钟前";
            } else if (millis < (long) 1000 * 60 * 60 * 24) {
                s = (millis / (1000 * 60 * 60)) + "小时前";
            } else {
                s = DateFormat.format("MM-dd", pastTime).toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns null when s does not match pattern; formatDate turns a null date into an empty
     * string.
     */
    public static Date parseDate(String s, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = fmt.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }
    /**
     * Today as text in pattern (yyyy-MM-dd when null).
     */
    public static String currentDate(String pattern) {
        return formatDate(new Date(), pattern == null ? "yyyy-MM-dd" : pattern);
    }

    /**
     * The date days after date (before it when negative), both in pattern (yyyy-MM-dd when null).
     */
    public static String offsetDate(String date, int days, String pattern) {
        String format = pattern == null ? "yyyy-MM-dd" : pattern;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date, format));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime(), format);
    }

    /**
     * Monday 00:00 of last week, the week past rewards start from.
     */
    public static long getDefaultBeginTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this maps Monday to 0 and Sunday to 6.
        // Example: Wednesday (4) gives 2, and going back 2+7 days lands on the previous Monday at
        // midnight.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday - 7);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.add handles month and year rollover, and across daylight-saving changes it keeps
     * the wall-clock time rather than adding fixed 24-hour spans.
     */
    public static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * time as text in format (yyyy-MM-dd when null).
     */
    public static String formatDate(long time, String format) {
        return formatDate(new Date(time), format == null ? "yyyy-MM-dd" : format);
    }
}
