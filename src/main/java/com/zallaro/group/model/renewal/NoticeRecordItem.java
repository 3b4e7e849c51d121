/*
 * Holds one notice entry with a course name, a trainee name, a notice time string and a read flag,
 * all read-only through getters.
 */
package com.zallaro.group.model.renewal;

public class NoticeRecordItem {
    String courseName;
    boolean hasRead;
    String noticeTime;
    String traineeName;

    public String getCourseName() {
        return courseName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getTraineeName() {
        return traineeName;
    }

    public boolean isHasRead() {
        return hasRead;
    }
}
