/*
 * Pairs a notice date string with its list of NoticeRecordItem entries, both read-only through
 * getters.
 */
package com.zallaro.group.model.renewal;

import java.util.ArrayList;

public class NoticeRecord {
    String noticeDate;
    ArrayList<NoticeRecordItem> records;

    public String getNoticeDate() {
        return noticeDate;
    }

    public ArrayList<NoticeRecordItem> getRecords() {
        return records;
    }
}
