/*
 * Describes the course attached to an order (name, class time text, address, picture and numeric
 * id) and implements Parcelable so it can be nested inside the OrderModel parcel. The four strings
 * are written first and the int id last, and the Parcel constructor reads them in that same order.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCourseModel implements Parcelable {

    /**
     * name : 初一秋季提高培训班
     * classTime : 9月12日 13:30-21:30
     * id : 27
     */

    private String name;
    private String classTime;
    private String address;
    private String pic;
    /**
     * id defaults to 0 when built with the no-arg constructor; unlike the other fields it is an
     * int, so it cannot represent a missing value.
     */
    private int id;

    public OrderCourseModel() {
    }


    protected OrderCourseModel(Parcel in) {
        name = in.readString();
        classTime = in.readString();
        address = in.readString();
        pic = in.readString();
        id = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(classTime);
        dest.writeString(address);
        dest.writeString(pic);
        // Writing id last matches the read in the Parcel constructor, and moving either side alone
        // would shift every value.
        dest.writeInt(id);
    }

    public static final Creator<OrderCourseModel> CREATOR = new Creator<OrderCourseModel>() {
        @Override
        public OrderCourseModel createFromParcel(Parcel in) {
            return new OrderCourseModel(in);
        }

        @Override
        public OrderCourseModel[] newArray(int size) {
            return new OrderCourseModel[size];
        }
    };
}
