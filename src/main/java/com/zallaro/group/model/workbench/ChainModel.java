/*
 * Profile of one chain: identity, branding, contact, description, location and region fields, an
 * audit status and a hidden flag. Only hidden has a setter; every other field is read through its
 * getter.
 */
package com.zallaro.group.model.workbench;

public class ChainModel {
    String address;
    int auditStatus;
    String brandName;
    String contactMail;
    String coverImg;
    boolean hidden;
    String groupName;
    String id;
    String introduction;
    /**
     * lat and lon are boxed Double, so they may be null; assigning getLat() or getLon() to a
     * primitive double unboxes the value and throws NullPointerException in that case.
     */
    Double lat;
    String logo;
    Double lon;
    String regionId;
    String tag;
    String telephone;

    public String getAddress() {
        return address;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getContactMail() {
        return contactMail;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    public Double getLon() {
        return lon;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getTag() {
        return tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
