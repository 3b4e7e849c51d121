/*
 * Holds one set of daily attendance and renewal counts and passes it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the eight int fields in one fixed
 * order, so the CREATOR rebuilds an equal object.
 */
package com.zallaro.group.model.attent;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyDetailModel implements Parcelable {
    public int classCount;   //总共的排课数
    public int initCount; //正常点名数
    public int traineeCount; //学员人数
    public int normalCount; //考勤正常数
    public int leaveCount; //请假数
    public int absentCount;  //缺勤数
    public int renewCount; //续费数
    public int successRenewCount; //续费成功数

    public DailyDetailModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every count is written as a plain int. Any reordering here must be mirrored in the Parcel
     * constructor, or the fields come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classCount);
        dest.writeInt(this.initCount);
        dest.writeInt(this.traineeCount);
        dest.writeInt(this.normalCount);
        dest.writeInt(this.leaveCount);
        dest.writeInt(this.absentCount);
        dest.writeInt(this.renewCount);
        dest.writeInt(this.successRenewCount);
    }

    protected DailyDetailModel(Parcel in) {
        this.classCount = in.readInt();
        this.initCount = in.readInt();
        this.traineeCount = in.readInt();
        this.normalCount = in.readInt();
        this.leaveCount = in.readInt();
        this.absentCount = in.readInt();
        this.renewCount = in.readInt();
        this.successRenewCount = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling. newArray gives an array of
     * nulls.
     */
    public static final Parcelable.Creator<DailyDetailModel> CREATOR = new Parcelable.Creator<DailyDetailModel>() {
        @Override
        public DailyDetailModel createFromParcel(Parcel source) {
            return new DailyDetailModel(source);
        }

        @Override
        public DailyDetailModel[] newArray(int size) {
            return new DailyDetailModel[size];
        }
    };
}
