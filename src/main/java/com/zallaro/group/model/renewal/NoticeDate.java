/*
 * Holds a single date string, exposed read-only through its getter.
 */
package com.zallaro.group.model.renewal;

public class NoticeDate {
    String date;

    public String getDate() {
        return date;
    }
}
