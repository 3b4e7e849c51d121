/*
 * Holds a society entry: an id, a name, a certified flag, a logo URL, a role value, a
 * certification time and an audit status. It makes them Parcelable. getStatus turns the audit
 * status into a display label, and getCertifyTime never returns null.
 */
package com.zallaro.group.been.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupModel implements Parcelable {

    private int id;  //主键
    private String name;  //社团名称
    private boolean certified;//是否认证
    private String lightUrl;//logo
    private int role;//身份
    private String certifyTime;//认证时间
    private int auditStatus;//审核状态

    /**
     * The read order is id, name, role, certified, lightUrl, certifyTime and auditStatus. This
     * differs from the order in which the fields are declared but matches writeToParcel, and the
     * match is what keeps the round trip correct.
     */
    protected GroupModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        role = in.readInt();
        certified = in.readByte() != 0;
        lightUrl = in.readString();
        certifyTime = in.readString();
        auditStatus = in.readInt();
    }

    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel in) {
            return new GroupModel(in);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCertified() {
        return certified;
    }

    public String getLightUrl() {
        return lightUrl;
    }

    public int getRole() {
        return role;
    }

    public String getCertifyTime() {
        return certifyTime == null ? "" : certifyTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * Maps auditStatus to a label. Status 1 gives "审核中" (under review) and 3 gives "审核不通过" (review
     * failed). Status 2 or any other value gives an empty string, so a status of 0 shows nothing.
     */
    public String getStatus() {
        switch (auditStatus) {
            case 1:
                return "审核中";
            case 2:
                return "";
            case 3:
                return "审核不通过";
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(role);
        dest.writeByte((byte) (certified ? 1 : 0));
        dest.writeString(lightUrl);
        dest.writeString(certifyTime);
        dest.writeInt(auditStatus);
    }
}
