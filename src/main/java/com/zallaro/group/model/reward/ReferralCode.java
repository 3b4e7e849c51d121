/*
 * Holds a referral code with staff contact details, reward and price strings, bank and ID card
 * details, and the list of orders that used the code. It can be passed between Android components
 * as a Parcelable. The parcel constructor reads the scalar fields in the order writeToParcel
 * writes them, and reads usedData last to match its last write. The bank, price and ID card
 * strings have getters but no setters.
 */
package com.zallaro.group.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReferralCode implements Parcelable {
    int id;
    String code;
    String staffName;
    int referralNum;
    String mobile;
    String email;
    String rewardPrice;
    String bankName;//银行名称
    String bankNo;//银行卡号
    String accountName;//开户人姓名
    /**
     * May be null: a null list written to the parcel comes back as null, and setUsedData stores
     * whatever reference it is given.
     */
    ArrayList<ReferralCodeUsed> usedData;
    String perItemPrice;
    String weekPrice;
    String newcomerPrice;
    String idcardNo;
    String idcardFront;
    String idcardRev;


    public String getAccountName() {
        return accountName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    /**
     * Mirrors writeToParcel field for field; the blank lines only group fields and do not change
     * the parcel layout.
     */
    protected ReferralCode(Parcel in) {
        id = in.readInt();
        code = in.readString();
        staffName = in.readString();
        referralNum = in.readInt();
        mobile = in.readString();
        email = in.readString();
        rewardPrice = in.readString();
        bankName = in.readString();
        bankNo = in.readString();
        accountName = in.readString();

        perItemPrice = in.readString();
        weekPrice = in.readString();
        newcomerPrice = in.readString();
        idcardNo = in.readString();
        idcardFront = in.readString();
        idcardRev = in.readString();

        // Must stay last because writeTypedList(usedData) is the final write; createTypedArrayList
        // rebuilds each entry through ReferralCodeUsed.CREATOR.
        usedData = in.createTypedArrayList(ReferralCodeUsed.CREATOR);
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

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }


    public String getMobile() {
        return mobile;
    }

    public String getNewcomerPrice() {
        return newcomerPrice;
    }

    public String getPerItemPrice() {
        return perItemPrice;
    }

    public int getReferralNum() {
        return referralNum;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public String getStaffName() {
        return staffName;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<ReferralCodeUsed> getUsedData() {
        return usedData;
    }

    public String getWeekPrice() {
        return weekPrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReferralNum(int referralNum) {
        this.referralNum = referralNum;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Keeps the reference passed in, which may be null, without copying the list.
     */
    public void setUsedData(ArrayList<ReferralCodeUsed> usedData) {
        this.usedData = usedData;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIdcardRev() {
        return idcardRev;
    }

    public ReferralCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor. Otherwise
     * every later read, including the usedData list, is misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(staffName);
        dest.writeInt(referralNum);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(rewardPrice);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(accountName);

        dest.writeString(perItemPrice);
        dest.writeString(weekPrice);
        dest.writeString(newcomerPrice);
        dest.writeString(idcardNo);
        dest.writeString(idcardFront);
        dest.writeString(idcardRev);

        dest.writeTypedList(usedData);
    }
}
