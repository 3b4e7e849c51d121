/*
 * Holds one order refund record (three reason texts, a creation time string and an integer status)
 * and makes it Parcelable so it can pass between Android components. CREATOR rebuilds an instance
 * through the Parcel constructor. That constructor reads the fields back in the same order
 * writeToParcel writes them: cause, failCause, complainCause, createTime, then status.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

// 退款信息
public class OrderRefundModel implements Parcelable {
    private String cause;
    private String failCause;
    private String complainCause;
    private String createTime;
    private int status;

    public OrderRefundModel() {
    }

    /**
     * Each read must mirror writeToParcel step for step. Reordering either side, or adding a field
     * to only one side, shifts every later value: strings land in the wrong fields, or readInt
     * consumes string data.
     */
    protected OrderRefundModel(Parcel in) {
        cause = in.readString();
        failCause = in.readString();
        complainCause = in.readString();
        createTime = in.readString();
        status = in.readInt();
    }

    public static final Creator<OrderRefundModel> CREATOR = new Creator<OrderRefundModel>() {
        @Override
        public OrderRefundModel createFromParcel(Parcel in) {
            return new OrderRefundModel(in);
        }

        @Override
        public OrderRefundModel[] newArray(int size) {
            return new OrderRefundModel[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cause);
        dest.writeString(failCause);
        dest.writeString(complainCause);
        dest.writeString(createTime);
        dest.writeInt(status);
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getComplainCause() {
        return complainCause;
    }

    public void setComplainCause(String complainCause) {
        this.complainCause = complainCause;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFailCause() {
        return failCause;
    }

    public void setFailCause(String failCause) {
        this.failCause = failCause;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
