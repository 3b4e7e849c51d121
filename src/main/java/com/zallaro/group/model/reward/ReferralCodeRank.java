/*
 * Holds one row of a referral ranking in public fields: code, rank position, referral count and
 * reward price string. It can be passed as a Parcelable.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

public class ReferralCodeRank implements Parcelable {
    public String code;
    public int ranking;
    public int referralNum;
    public String rewardPrice;

    /**
     * Reads ranking first, then code, referralNum and rewardPrice, matching writeToParcel. This
     * order differs from the field declarations and must be kept.
     */
    protected ReferralCodeRank(Parcel in) {
        ranking = in.readInt();
        code = in.readString();
        referralNum = in.readInt();
        rewardPrice = in.readString();
    }

    public static final Creator<ReferralCodeRank> CREATOR = new Creator<ReferralCodeRank>() {
        @Override
        public ReferralCodeRank createFromParcel(Parcel in) {
            return new ReferralCodeRank(in);
        }

        @Override
        public ReferralCodeRank[] newArray(int size) {
            return new ReferralCodeRank[size];
        }
    };

    public ReferralCodeRank() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ranking);
        dest.writeString(code);
        dest.writeInt(referralNum);
        dest.writeString(rewardPrice);
    }
}
