/*
 * Holds one award entry in public fields: an id, an index string, a numeric code, accept and
 * create times, and a mobile. It can be passed as a Parcelable.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardModel implements Parcelable {
    public int id;
    public String index;// 索引码
    public int code;
    public String acceptTime;
    public String mobile;
    public String createTime;

    /**
     * The parcel order is id, createTime, index, code, acceptTime, mobile, which differs from the
     * declaration order; writeToParcel must keep this same sequence.
     */
    protected RewardModel(Parcel in) {
        id = in.readInt();
        createTime = in.readString();
        index = in.readString();
        code = in.readInt();
        acceptTime = in.readString();
        mobile = in.readString();
    }

    public static final Creator<RewardModel> CREATOR = new Creator<RewardModel>() {
        @Override
        public RewardModel createFromParcel(Parcel in) {
            return new RewardModel(in);
        }

        @Override
        public RewardModel[] newArray(int size) {
            return new RewardModel[size];
        }
    };

    public RewardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(createTime);
        dest.writeString(index);
        dest.writeInt(code);
        dest.writeString(acceptTime);
        dest.writeString(mobile);
    }
}
