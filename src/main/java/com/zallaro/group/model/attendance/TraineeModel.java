/*
 * Parcelable attendance entry for one student: id, name and status code. Two helpers build a name
 * label from these values, and setters let each field be changed after parceling. The parcel
 * carries traineeId, traineeName and status in that order, and the constructor reads them back in
 * the same sequence.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

public class TraineeModel implements Parcelable {
    /**
     * 学生id
     */
    private int traineeId;

    /**
     * 学生名字
     */
    private String traineeName;

    /**
     * 考勤状态 0：未考勤  1：正常  2：请假  3：缺席
     */
    private int status;


    protected TraineeModel(Parcel in) {
        traineeId = in.readInt();
        traineeName = in.readString();
        status = in.readInt();
    }

    public static final Creator<TraineeModel> CREATOR = new Creator<TraineeModel>() {
        @Override
        public TraineeModel createFromParcel(Parcel in) {
            return new TraineeModel(in);
        }

        @Override
        public TraineeModel[] newArray(int size) {
            return new TraineeModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public String getTraineeName() {
        return traineeName;
    }

    /**
     * 获取学生姓名（未考勤）
     */
    public String getTraineeNameWithAtt() {
        // Appends the not-yet-attended label whatever status holds. For example, status 1 still
        // gives name + "(未考勤)".
        return traineeName + "(未考勤)";
    }

    /**
     * 获取学生姓名及考勤状态
     */
    public String getTraineeNameWithUnAtt() {
        // Only 1, 2 and 3 have their own labels. For example, status 2 yields name + "(请假)", while
        // 0 and any other value fall to the default not-yet-attended label.
        switch (status) {
            case 1: {
                return traineeName + "(正常)";
            }
            case 2: {
                return traineeName + "(请假)";
            }
            case 3: {
                return traineeName + "(缺席)";
            }
            default: {
                return traineeName + "(未考勤)";
            }
        }
    }

    /**
     * Changes only this object; the next writeToParcel carries the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTraineeId(int traineeId) {
        this.traineeId = traineeId;
    }

    public void setTraineeName(String traineeName) {
        this.traineeName = traineeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: int, string, int.
        dest.writeInt(traineeId);
        dest.writeString(traineeName);
        dest.writeInt(status);
    }
}
