/*
 * Holds one version-update record and makes it Parcelable: a version, a remark, a download URL and
 * a version name, all strings. CREATOR builds instances through the Parcel constructor, which
 * reads the four strings in the same order writeToParcel writes them.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新 实体类
 */
public class VersionUpdate implements Parcelable {
    private String version;
    private String remark;
    private String downloadUrl;
    private String verName;

    public VersionUpdate() {
    }

    /**
     * Swapping two lines here or in writeToParcel silently exchanges those values. Because all
     * four fields are strings, no error is raised.
     */
    protected VersionUpdate(Parcel in) {
        version = in.readString();
        remark = in.readString();
        downloadUrl = in.readString();
        verName = in.readString();
    }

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

    /**
     * Zero as no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(remark);
        dest.writeString(downloadUrl);
        dest.writeString(verName);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getVerName() {
        return verName;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
