/*
 * Parcelable branch entry with id, name, hidden flag, expiry time, audit status and operation
 * type. The public constructor sets four fields and leaves expireTime null and auditStatus 0.
 * Setters let callers change every field except auditStatus, and getStatus turns auditStatus and
 * hidden into a display label.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchGroupModel implements Parcelable {
    private int id;
    private String name;
    private boolean hidden;
    private String expireTime;
    private int auditStatus;
    private int operateType;

    /**
     * auditStatus stays 0 here, so getStatus reports 待审核 until a Parcel supplies another value.
     */
    public BranchGroupModel(int operateType, boolean hidden, int id, String name) {
        this.operateType = operateType;
        this.hidden = hidden;
        this.id = id;
        this.name = name;
    }

    protected BranchGroupModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        hidden = in.readByte() != 0;
        expireTime = in.readString();
        auditStatus = in.readInt();
        operateType = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Status 2 yields 已隐藏 when hidden and 已公开 otherwise; status 1 yields 审核不通过; every other value,
     * such as 0 or 3, yields 待审核. Example: auditStatus 2 with hidden false returns 已公开.
     */
    public String getStatus() {
        return (auditStatus == 2) ? (hidden == true ? "已隐藏" : "已公开") : (auditStatus == 1 ? "审核不通过" : "待审核");
    }

    public int getOperateType() {
        return operateType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public static final Creator<BranchGroupModel> CREATOR = new Creator<BranchGroupModel>() {
        @Override
        public BranchGroupModel createFromParcel(Parcel in) {
            return new BranchGroupModel(in);
        }

        @Override
        public BranchGroupModel[] newArray(int size) {
            return new BranchGroupModel[size];
        }
    };

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(expireTime);
        dest.writeInt(auditStatus);
        dest.writeInt(operateType);
    }
}
