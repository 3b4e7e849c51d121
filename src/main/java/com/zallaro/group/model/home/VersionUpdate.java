/*
 * Bean for update info made of four strings: version, remark text, download URL and verName. Each
 * has a setter and getter, and the class is Parcelable so the whole object can be passed between
 * components. The Parcel constructor reads the four strings in exactly the order writeToParcel
 * writes them. A new field must be added at the same position in both.
 */
package com.zallaro.group.model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新
 */
public class VersionUpdate implements Parcelable {
    //version : 312       服务器版本号
    //remark : "升级啦升级啦升级啦升级啦升级啦升级啦升级啦！！！"  文案
    //downloadUrl : "string"    下载地址

    private String version;
    private String remark;
    private String downloadUrl;
    /**
     * verName is written and read last in the Parcel, after downloadUrl.
     */
    private String verName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The public no-arg constructor leaves all four fields null until the setters run.
     */
    public VersionUpdate() {
    }

    protected VersionUpdate(Parcel in) {
        version = in.readString();
        remark = in.readString();
        downloadUrl = in.readString();
        verName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the four strings may be null, and writeString/readString restore null as null.
        dest.writeString(version);
        dest.writeString(remark);
        dest.writeString(downloadUrl);
        dest.writeString(verName);
    }

    @SuppressWarnings("unused")
    public static final Creator<VersionUpdate> CREATOR = new Creator<VersionUpdate>() {
        @Override
        public VersionUpdate createFromParcel(Parcel in) {
            return new VersionUpdate(in);
        }

        @Override
        public VersionUpdate[] newArray(int size) {
            return new VersionUpdate[size];
        }
    };
}
