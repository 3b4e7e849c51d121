/*
 * Parcelable make-up status of one student: id, name, phone, total and remaining class counts,
 * leave count and make-up count. The parcel order is traineeId, traineeName, traineeMobile,
 * classTotal, classSurplus, leaveCount, recoupCount. The constructor and writeToParcel must list
 * the fields in that exact sequence, and the four trailing ints would silently swap values if
 * reordered. getTraineeNameWithStatus turns the two tallies into a display label.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplenishStudent implements Parcelable {
    /**
     * 学员姓名
     */
    private String traineeName;
    /**
     * 学员id
     */
    private int traineeId;
    /**
     * 学员电话
     */
    private String traineeMobile;
    /**
     * 报名课次总数
     */
    private int classTotal;
    /**
     * 报名剩余课次
     */
    private int classSurplus;

    /**
     * 请假次数
     */
    private int leaveCount;

    /**
     * 补录次数
     */
    private int recoupCount;

    /**
     * traineeId comes first even though traineeName is declared first, because reads follow the
     * write order rather than the declaration order.
     */
    protected ReplenishStudent(Parcel in) {
        traineeId = in.readInt();
        traineeName = in.readString();
        traineeMobile = in.readString();
        classTotal = in.readInt();
        classSurplus = in.readInt();
        leaveCount = in.readInt();
        recoupCount = in.readInt();
    }

    public static final Creator<ReplenishStudent> CREATOR = new Creator<ReplenishStudent>() {
        @Override
        public ReplenishStudent createFromParcel(Parcel in) {
            return new ReplenishStudent(in);
        }

        @Override
        public ReplenishStudent[] newArray(int size) {
            return new ReplenishStudent[size];
        }
    };

    public String getTraineeName() {
        return traineeName;
    }

    public String getTraineeMobile() {
        return traineeMobile;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public int getClassTotal() {
        return classTotal;
    }

    public int getClassSurplus() {
        return classSurplus;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public int getRecoupCount() {
        return recoupCount;
    }

    /**
     * 获取学生姓名（请假2次，已补2次）
     */
    public String getTraineeNameWithStatus() {
        // The brackets and comma are full-width. With leaveCount 3 and recoupCount 0 the suffix is
        // "（请假3次，已补0次）", and a null traineeName prints as "null" before it.
        return traineeName + "（请假" + leaveCount + "次，已补" + recoupCount + "次）";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the constructor; adding a field means inserting it at the same
        // position in both.
        dest.writeInt(traineeId);
        dest.writeString(traineeName);
        dest.writeString(traineeMobile);
        dest.writeInt(classTotal);
        dest.writeInt(classSurplus);
        dest.writeInt(leaveCount);
        dest.writeInt(recoupCount);
    }
}
