/*
 * Parcelable referral code: the staff name, code, mobile, a referral count and the Used records.
 * The records travel in the parcel as a typed list rebuilt through Used.CREATOR, and getUsedData
 * never returns null.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 推荐码及其使用记录
 */
public class ReferralCode implements Parcelable {
    int id;
    String staffName;
    String code;
    String mobile;
    int referralNum;
    /**
     * Starts empty. A parcel that carried a null list resets it to null, which the getter then
     * guards against.
     */
    ArrayList<Used> usedData = new ArrayList<>();

    public ReferralCode() {
    }

    protected ReferralCode(Parcel in) {
        id = in.readInt();
        staffName = in.readString();
        code = in.readString();
        mobile = in.readString();
        referralNum = in.readInt();
        // Reads the list written by writeTypedList, building each element with Used.CREATOR. A
        // list written as null comes back null.
        usedData = in.createTypedArrayList(Used.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public int getReferralNum() {
        return referralNum;
    }

    public ArrayList<Used> getUsedData() {
        // Replaces a null list with an empty one, so callers can iterate or add without checking.
        if (usedData == null) usedData = new ArrayList<>();
        return usedData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(staffName);
        dest.writeString(code);
        dest.writeString(mobile);
        dest.writeInt(referralNum);
        // Must remain the last write, matching the last read in the parcel constructor. Each
        // element writes itself through the writeToParcel it inherits.
        dest.writeTypedList(usedData);
    }

    public static final Creator<ReferralCode> CREATOR = new Creator<ReferralCode>() {
        @Override
        public ReferralCode createFromParcel(Parcel in) {
            return new ReferralCode(in);
        }

        @Override
        public ReferralCode[] newArray(int size) {
            return new ReferralCode[size];
        }
    };

    /**
     * 一条使用记录
     */
    public static class Used extends ReferralCodeUsed {

        public Used() {
        }

        protected Used(Parcel in) {
            super(in);
        }

        public static final Creator<Used> CREATOR = new Creator<Used>() {
            @Override
            public Used createFromParcel(Parcel in) {
                return new Used(in);
            }

            @Override
            public Used[] newArray(int size) {
                return new Used[size];
            }
        };
    }
}
