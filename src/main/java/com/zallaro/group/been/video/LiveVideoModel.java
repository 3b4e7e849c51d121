/*
 * Holds one live stream, and is Parcelable so it can travel in Intents and Bundles. writeToParcel
 * and the Parcel constructor must use the same field order: liveId, title, coverImg, startTime,
 * endTime, publishUrl, status.
 */
package com.zallaro.group.been.video;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoModel implements Parcelable{
    int liveId;//直播id
    String title;//直播标题
    String coverImg;//直播封面图
    String startTime;
    String endTime;//直播结束时间
    String publishUrl;//直播地址
    int status;//直播状态

    public int getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    /**
     * Only publishUrl and status have setters, so these are the only fields that can change after
     * construction.
     */
    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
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
        // Any new field has to be written here and read back at the same position in the Parcel
        // constructor, or every later field will be read shifted.
        dest.writeInt(this.liveId);
        dest.writeString(this.title);
        dest.writeString(this.coverImg);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.publishUrl);
        dest.writeInt(this.status);
    }

    /**
     * Leaves ints at 0 and strings null.
     */
    public LiveVideoModel() {
    }

    protected LiveVideoModel(Parcel in) {
        this.liveId = in.readInt();
        this.title = in.readString();
        this.coverImg = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.publishUrl = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this through the public static field named CREATOR to rebuild instances.
     * newArray only allocates an array of the given size, with every slot null.
     */
    public static final Creator<LiveVideoModel> CREATOR = new Creator<LiveVideoModel>() {
        @Override
        public LiveVideoModel createFromParcel(Parcel source) {
            return new LiveVideoModel(source);
        }

        @Override
        public LiveVideoModel[] newArray(int size) {
            return new LiveVideoModel[size];
        }
    };
}
