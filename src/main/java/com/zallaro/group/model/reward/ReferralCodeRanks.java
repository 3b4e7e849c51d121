/*
 * Pairs a title with a list of ReferralCodeRank rows and can be passed as a Parcelable.
 * writeToParcel writes the title and then the typed list, and the parcel constructor reads them
 * back in that order.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReferralCodeRanks implements Parcelable {
    /**
     * Starts empty for instances made with the no-argument constructor. The parcel constructor
     * replaces it, and a null list that was written comes back as null.
     */
    public ArrayList<ReferralCodeRank> rank = new ArrayList<>();
    public String title;

    protected ReferralCodeRanks(Parcel in) {
        title = in.readString();
        rank = in.createTypedArrayList(ReferralCodeRank.CREATOR);
    }

    public static final Creator<ReferralCodeRanks> CREATOR = new Creator<ReferralCodeRanks>() {
        @Override
        public ReferralCodeRanks createFromParcel(Parcel in) {
            return new ReferralCodeRanks(in);
        }

        @Override
        public ReferralCodeRanks[] newArray(int size) {
            return new ReferralCodeRanks[size];
        }
    };

    public ReferralCodeRanks() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(rank);
    }
}
