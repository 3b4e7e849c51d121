/*
 * Holds one trainee's renewal state for a class and can be passed between Android components as a
 * Parcelable. The parcel constructor and writeToParcel use the same field order.
 * getRenewalStatusStr maps the numeric renewalStatus to display text. lastTime and renewalStatus
 * are the only fields with setters.
 */
package com.zallaro.group.model.renewal;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewalStudent implements Parcelable {
    String lastTime;
    String mobile;
    String traineeName;
    int classId;
    int renewalStatus;
    int surplusClassTime;
    int traineeId;

    /**
     * Reads in writeToParcel's order: traineeId, classId, traineeName, surplusClassTime, mobile,
     * lastTime, renewalStatus. The int and String reads must line up, or later fields get wrong
     * values.
     */
    protected RenewalStudent(Parcel in) {
        traineeId = in.readInt();
        classId = in.readInt();
        traineeName = in.readString();
        surplusClassTime = in.readInt();
        mobile = in.readString();
        lastTime = in.readString();
        renewalStatus = in.readInt();
    }

    public static final Creator<RenewalStudent> CREATOR = new Creator<RenewalStudent>() {
        @Override
        public RenewalStudent createFromParcel(Parcel in) {
            return new RenewalStudent(in);
        }

        @Override
        public RenewalStudent[] newArray(int size) {
            return new RenewalStudent[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRenewalStatus() {
        return renewalStatus;
    }

    /**
     * Status 1 gives the renewal-succeeded text and 2 the renewal-failed text; every other value,
     * including the default 0, gives the not-renewed text.
     */
    public String getRenewalStatusStr() {
        switch (renewalStatus) {
            case 1:
                return "续费成功";
            case 2:
                return "续费失败";
            default:
                return "未续费";
        }
    }

    public int getSurplusClassTime() {
        return surplusClassTime;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public String getTraineeName() {
        return traineeName;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setRenewalStatus(int renewalStatus) {
        this.renewalStatus = renewalStatus;
    }

    public RenewalStudent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(traineeId);
        dest.writeInt(classId);
        dest.writeString(traineeName);
        dest.writeInt(surplusClassTime);
        dest.writeString(mobile);
        dest.writeString(lastTime);
        dest.writeInt(renewalStatus);
    }
}
