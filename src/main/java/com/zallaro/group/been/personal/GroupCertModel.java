/*
 * Holds a society's certification form. It contains an id, a name, a contact phone, a legal
 * person, a certified flag and four ImageModel pictures: the logo, the business licence and both
 * sides of the legal person's ID card. It also holds the audit status with its failure remark. The
 * form can be built empty and filled through setters, or rebuilt from a Parcel. The Parcel
 * constructor and writeToParcel must keep the same field order, and each nested image is written
 * with writeParcelable and read back with ImageModel's class loader.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupCertModel implements Parcelable {

    private int id;  //主键
    private String name;  //社团名称
    private String mobile;//社团联系电话
    private String legalPerson;//法人
    private boolean certified;//是否认证
    private ImageModel logo;//logo
    private ImageModel bizLicense;//营业执照
    private ImageModel legalCardFront;//法人身份证正面
    private ImageModel legalCardRev;//法人身份证反面
    private int auditStatus;//审核状态
    private String auditRemark;//失败原因

    /**
     * Starts with every reference null, id and auditStatus at 0 and certified false, ready to be
     * filled through the setters. The id field has no setter.
     */
    public GroupCertModel() {
    }

    protected GroupCertModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        legalPerson = in.readString();
        // Parcel is written here without a boolean, so certified travels as a byte. writeToParcel
        // writes 1 for true and 0 for false, and any non-zero byte reads back as true.
        certified = in.readByte() != 0;
        // Each image is read with ImageModel's class loader so the nested parcelable can be
        // resolved. A null image written by writeParcelable reads back as null.
        logo = in.readParcelable(ImageModel.class.getClassLoader());
        bizLicense = in.readParcelable(ImageModel.class.getClassLoader());
        legalCardFront = in.readParcelable(ImageModel.class.getClassLoader());
        legalCardRev = in.readParcelable(ImageModel.class.getClassLoader());
        auditStatus = in.readInt();
        auditRemark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(legalPerson);
        dest.writeByte((byte) (certified ? 1 : 0));
        dest.writeParcelable(logo, flags);
        dest.writeParcelable(bizLicense, flags);
        dest.writeParcelable(legalCardFront, flags);
        dest.writeParcelable(legalCardRev, flags);
        dest.writeInt(auditStatus);
        dest.writeString(auditRemark);
    }

    public static final Creator<GroupCertModel> CREATOR = new Creator<GroupCertModel>() {
        @Override
        public GroupCertModel createFromParcel(Parcel in) {
            return new GroupCertModel(in);
        }

        @Override
        public GroupCertModel[] newArray(int size) {
            return new GroupCertModel[size];
        }
    };


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public boolean isCertified() {
        return certified;
    }

    public ImageModel getLogo() {
        return logo;
    }

    public ImageModel getBizLicense() {
        return bizLicense;
    }

    public ImageModel getLegalCardFront() {
        return legalCardFront;
    }

    public ImageModel getLegalCardRev() {
        return legalCardRev;
    }

    /**
     * Returns auditStatus under the name getAditStatus.
     */
    public int getAditStatus() {
        return auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public void setLogo(ImageModel logo) {
        this.logo = logo;
    }

    public void setBizLicense(ImageModel bizLicense) {
        this.bizLicense = bizLicense;
    }

    public void setLegalCardFront(ImageModel legalCardFront) {
        this.legalCardFront = legalCardFront;
    }

    public void setLegalCardRev(ImageModel legalCardRev) {
        this.legalCardRev = legalCardRev;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
}
