/*
 * Carries one class's renewal data and can be passed between Android components as a Parcelable.
 * The parcel constructor reads the fields in the same order writeToParcel writes them. getSchedule
 * joins the current and total class counts into one string. renewalNum is the only field with a
 * setter.
 */
package com.zallaro.group.model.renewal;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewalClass implements Parcelable {
    int classCur;
    String className;
    String courseName;
    int classId;
    int classNum;
    int deductType;
    int renewalNum;
    String teacherName;

    /**
     * Reads in writeToParcel's order: classId, className, renewalNum, courseName, teacherName,
     * classNum, classCur, deductType. Any reordering shifts every later value.
     */
    protected RenewalClass(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        renewalNum = in.readInt();
        courseName = in.readString();
        teacherName = in.readString();
        classNum = in.readInt();
        classCur = in.readInt();
        deductType = in.readInt();
    }

    public static final Creator<RenewalClass> CREATOR = new Creator<RenewalClass>() {
        @Override
        public RenewalClass createFromParcel(Parcel in) {
            return new RenewalClass(in);
        }

        @Override
        public RenewalClass[] newArray(int size) {
            return new RenewalClass[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getDeductType() {
        return deductType;
    }

    public int getRenewalNum() {
        return renewalNum;
    }

    /**
     * Builds progress as current over total, e.g. classCur 3 and classNum 10 give "3/10"; with
     * both at their default 0 it gives "0/0".
     */
    public String getSchedule() {
        return classCur + "/" + classNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setRenewalNum(int renewalNum) {
        this.renewalNum = renewalNum;
    }

    public RenewalClass() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here must be read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(renewalNum);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeInt(classNum);
        dest.writeInt(classCur);
        dest.writeInt(deductType);
    }
}
