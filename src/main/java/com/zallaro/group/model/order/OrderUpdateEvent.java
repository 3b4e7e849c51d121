/*
 * Plain, non-parcelable event holding a tag string, such as one of the three constants below, plus
 * a status and a position.
 */
package com.zallaro.group.model.order;

public class OrderUpdateEvent {

    public static final String TAG_PRICE = "orderupdateevent_price";
    public static final String TAG_TIEM = "orderupdateevent_time";
    public static final String TAG_REMARK = "orderupdateevent_remark";

    public String tag;
    public int status;
    public int position;

    public OrderUpdateEvent(String tag, int status, int position) {
        this.tag = tag;
        this.status = status;
        this.position = position;
    }
}
