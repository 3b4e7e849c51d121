/*
 * Holds an entry's id, name, optional drawable name and a mutable position, and implements
 * Parcelable so it can be passed in Intents or Bundles. The three public constructors set growing
 * subsets of the strings and leave the rest null. position starts at 0 and changes only through
 * setPosition or when rebuilt from a Parcel. The Parcel constructor and writeToParcel must handle
 * the four fields in the same order, or values land in the wrong fields.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限信息
 */
public class CompetenceInfo implements Parcelable {

    private String id;
    private String name;
    private String drawableName;
    /**
     * Only the Parcel constructor assigns position, so every instance built with the other
     * constructors starts at 0.
     */
    private int position = 0;//位移

    public CompetenceInfo() {
    }

    public CompetenceInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CompetenceInfo(String id, String name, String drawableName) {
        this.id = id;
        this.name = name;
        this.drawableName = drawableName;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected CompetenceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        drawableName = in.readString();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(drawableName);
        dest.writeInt(position);
    }

    @SuppressWarnings("unused")
    public static final Creator<CompetenceInfo> CREATOR = new Creator<CompetenceInfo>() {
        @Override
        public CompetenceInfo createFromParcel(Parcel in) {
            return new CompetenceInfo(in);
        }

        @Override
        public CompetenceInfo[] newArray(int size) {
            return new CompetenceInfo[size];
        }
    };
}
