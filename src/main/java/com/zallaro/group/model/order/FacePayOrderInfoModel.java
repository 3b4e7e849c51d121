/*
 * Carries the data of a single pay order as public mutable fields: trade number, several price
 * strings, a free-order flag, a QR code address, course name, pay type and cash price. It flattens
 * them into a Parcel so they can be passed between Android components. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class FacePayOrderInfoModel implements Parcelable {

    public String outTradeNo;
    public String amountPrice; //	原价金额
    public String disccountPrice; //	活动优惠金额
    public String referalPrice;   //推荐奖励金额
    public String modifiedPrice; //	折后价格
    public boolean freeOrder; //			是否免费单
    public String qrCodeUrl; //		二维码地址
    public String courseName; //		课程名称

    /**
     * payType is an int with no constraint here, and a new instance holds 0 until it is set.
     */
    public int payType;
    public String cashPrice;

    public FacePayOrderInfoModel() {
    }

    protected FacePayOrderInfoModel(Parcel in) {
        outTradeNo = in.readString();
        amountPrice = in.readString();
        disccountPrice = in.readString();
        referalPrice = in.readString();
        modifiedPrice = in.readString();
        // The boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        freeOrder = in.readByte() != 0;
        qrCodeUrl = in.readString();
        courseName = in.readString();
        payType = in.readInt();
        cashPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outTradeNo);
        dest.writeString(amountPrice);
        dest.writeString(disccountPrice);
        dest.writeString(referalPrice);
        dest.writeString(modifiedPrice);
        dest.writeByte((byte) (freeOrder ? 1 : 0));
        dest.writeString(qrCodeUrl);
        dest.writeString(courseName);
        dest.writeInt(payType);
        dest.writeString(cashPrice);
    }


    public static final Parcelable.Creator<FacePayOrderInfoModel> CREATOR = new Parcelable.Creator<FacePayOrderInfoModel>() {
        @Override
        public FacePayOrderInfoModel createFromParcel(Parcel source) {
            return new FacePayOrderInfoModel(source);
        }

        @Override
        public FacePayOrderInfoModel[] newArray(int size) {
            return new FacePayOrderInfoModel[size];
        }
    };
}
