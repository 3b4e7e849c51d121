/*
 * Course summary embedded in an order, holding a name, class time, address, picture and id. It is
 * parceled so that OrderModel can write it as a nested Parcelable.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCourseModel implements Parcelable {

    private int id;
    private String name;
    /**
     * Unlike CourseDetailModel's int classTime, this one is a string and is parceled as one.
     */
    private String classTime;
    private String address;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public OrderCourseModel() {
    }

    /**
     * Reads the four strings first and id last, matching writeToParcel, although id is declared
     * first. Both methods must change together or the values shift between fields.
     */
    protected OrderCourseModel(Parcel in) {
        name = in.readString();
        classTime = in.readString();
        address = in.readString();
        pic = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(classTime);
        dest.writeString(address);
        dest.writeString(pic);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * OrderModel's readParcelable resolves this class and then uses this CREATOR to rebuild the
     * nested course.
     */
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
