/*
 * Parcelable attendance calendar entry made of a status code and a Date, with the Date carried
 * across the parcel as epoch milliseconds.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class CalendarModel implements Parcelable {
    /**
     * 考勤状态
     */
    private int status;

    /**
     * 考勤年月
     */
    private Date time;

    protected CalendarModel(Parcel in) {
        status = in.readInt();
        // The reader builds a new Date from the stored milliseconds, so the restored object never
        // shares the writer's Date instance.
        time = new Date(in.readLong());
    }

    public static final Creator<CalendarModel> CREATOR = new Creator<CalendarModel>() {
        @Override
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        @Override
        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // time must be set before writing, because its millisecond value is taken with getTime().
        // The int status is written first, matching the constructor.
        dest.writeLong(time.getTime());
    }


}
