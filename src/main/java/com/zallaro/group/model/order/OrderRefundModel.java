/*
 * Holds the refund details of an order (cause, fail cause, complaint cause, creation time as text
 * and an integer status) and parcels them so OrderModel can embed them. The four strings are
 * written first and the status int last, and the Parcel constructor must keep that order.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRefundModel implements Parcelable {
    /**
     * cause : 不想学了
     * failCause : null
     * complainCause : null
     * createTime : null
     * status : 10
     */

    private String cause;
    /**
     * failCause and complainCause may be null, as the sample shows, and Parcel string reads and
     * writes carry null through unchanged.
     */
    private String failCause;
    private String complainCause;
    private String createTime;
    /**
     * status is an int, so a missing value becomes 0 after the no-arg constructor; the sample
     * value 10 is passed through without interpretation.
     */
    private int status;

    public OrderRefundModel() {
    }

    protected OrderRefundModel(Parcel in) {
        cause = in.readString();
        failCause = in.readString();
        complainCause = in.readString();
        createTime = in.readString();
        status = in.readInt();
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getFailCause() {
        return failCause;
    }

    public void setFailCause(String failCause) {
        this.failCause = failCause;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
        // Status is written last to match the final readInt in the Parcel constructor.
        dest.writeInt(status);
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
}
