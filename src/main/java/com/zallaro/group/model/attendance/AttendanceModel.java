/*
 * Parcelable bundle of attendance data: calendar entries plus the sessions still to be marked and
 * those already marked. Each list is written with writeTypedList and read back with
 * createTypedArrayList using the element's CREATOR, so the element classes must themselves be
 * Parcelable. The fields have getters only and no setters.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttendanceModel implements Parcelable {
    /**
     * 考勤日历
     */
    private ArrayList<CalendarModel> calendar;

    /**
     * 待考勤
     */
    private ArrayList<AttendancesListModel> unattend;

    /**
     * 已考勤
     */
    private ArrayList<AttendancesListModel> attended;

    protected AttendanceModel(Parcel in) {
        // The reads must follow the write order calendar, unattend, attended. Swapping the two
        // AttendancesListModel lists would still parse but would exchange pending and finished
        // sessions. A null list is written as length -1 and comes back as null, not as an empty
        // list.
        calendar = in.createTypedArrayList(CalendarModel.CREATOR);
        unattend = in.createTypedArrayList(AttendancesListModel.CREATOR);
        attended = in.createTypedArrayList(AttendancesListModel.CREATOR);
    }

    public static final Creator<AttendanceModel> CREATOR = new Creator<AttendanceModel>() {
        @Override
        public AttendanceModel createFromParcel(Parcel in) {
            return new AttendanceModel(in);
        }

        @Override
        public AttendanceModel[] newArray(int size) {
            return new AttendanceModel[size];
        }
    };

    /**
     * Each list getter returns the stored reference, so edits by a caller change this model.
     */
    public ArrayList<AttendancesListModel> getAttended() {
        return attended;
    }

    public ArrayList<CalendarModel> getCalendar() {
        return calendar;
    }

    public ArrayList<AttendancesListModel> getUnattend() {
        return unattend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(calendar);
        dest.writeTypedList(unattend);
        dest.writeTypedList(attended);
    }


}
