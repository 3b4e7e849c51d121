/*
 * Describes an app version: a remark, a download URL, a version name, a version string and a
 * forced flag. Most fields are public, but verName is private and can be read only through
 * getVerName.
 */
package com.zallaro.group.been.personal;

public class VersionUpdate {

    public String remark;
    public String downloadUrl;
    private String verName;
   public boolean forced;
   public String version;

    public String getRemark() {
        return remark;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVerName() {
        return verName;
    }

    public boolean isForced() {
        return forced;
    }
}
