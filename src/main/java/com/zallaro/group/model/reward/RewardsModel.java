/*
 * Holds award totals, an index string, a code, an accept value and the list of RewardModel
 * awarders. It can be passed as a Parcelable.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RewardsModel implements Parcelable {
    public int total;
    public int award;
    public String index;//索引码
    public ArrayList<RewardModel> awarders;
    public int code;
    public int accept;

    protected RewardsModel(Parcel in) {
        total = in.readInt();
        award = in.readInt();
        index = in.readString();
        code = in.readInt();
        // The list sits between code and accept in the parcel, matching writeToParcel. A null list
        // that was written comes back as null. Moving the list on only one side causes accept to
        // be misread.
        awarders = in.createTypedArrayList(RewardModel.CREATOR);
        accept = in.readInt();
    }

    public static final Creator<RewardsModel> CREATOR = new Creator<RewardsModel>() {
        @Override
        public RewardsModel createFromParcel(Parcel in) {
            return new RewardsModel(in);
        }

        @Override
        public RewardsModel[] newArray(int size) {
            return new RewardsModel[size];
        }
    };

    public RewardsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(award);
        dest.writeString(index);
        dest.writeInt(code);
        dest.writeTypedList(awarders);
        dest.writeInt(accept);
    }
}
